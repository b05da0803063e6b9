/*
 * Function object that captures a layout root, a sizing policy, a density provider, a width and
 * height, and an alignment. When invoked with a placement context, it runs LayoutMeasurer.layout
 * with them.
 */
package unnamed;

public final class MeasureAction implements UnaryFunction {
    public final LayoutSubject root;
    public final SizingPolicy policy;
    public final DensityProvider densityProvider;
    public final int width;
    public final int height;
    public final AlignmentHolder alignment;

    public MeasureAction(LayoutSubject root, SizingPolicy policy, DensityProvider densityProvider, int width, int height, AlignmentHolder alignment) {
        this.root = root;
        this.policy = policy;
        this.densityProvider = densityProvider;
        this.width = width;
        this.height = height;
        this.alignment = alignment;
    }

    @Override
    public final Object invoke(Object scope) {
        // The scope must be a PlacementContext; any other type fails this cast with
        // ClassCastException.
        PlacementContext placementContext = (PlacementContext) scope;
        // The layout direction is read at each call rather than at construction, so each layout
        // uses the provider's value at that moment. The return value is always VoidValue.INSTANCE,
        // because the work is done by layout itself.
        LayoutDirectionMode layoutDirection = this.densityProvider.getLayoutDirection();
        LayoutRef layoutRef = this.alignment.layoutRef;
        LayoutMeasurer.layout(placementContext, this.root, this.policy, layoutDirection, this.width, this.height, layoutRef);
        return VoidValue.INSTANCE;
    }
}
