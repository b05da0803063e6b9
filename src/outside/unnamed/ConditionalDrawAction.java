/*
 * A draw action that draws the content first and then a rounded rectangle with the layer brush.
 * When enabled, the rectangle is drawn with the stored radius. Otherwise the radius's x component
 * is compared with threshold. Below it, the drawing is clipped against the inset rectangle. At or
 * above it, the radius is shrunk by threshold and drawn with the stored offsets and stroke style.
 */
package unnamed;

public final class ConditionalDrawAction implements Action {
    public final boolean enabled;

    public final PaintBrush layer;

    public final long cornerRadius;

    public final float threshold;

    public final float inset;

    public final long startOffset;

    public final long endOffset;

    public final StrokeStyle shape;

    public ConditionalDrawAction(boolean enabled, ColorPaintBrush layer, long cornerRadius, float threshold, float inset, long startOffset, long endOffset, StrokeStyle shape) {
        this.enabled = enabled;
        this.layer = layer;
        this.cornerRadius = cornerRadius;
        this.threshold = threshold;
        this.inset = inset;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object value) {
        DrawContentScope drawScope = (DrawContentScope) value;
        drawScope.drawContent();
        CanvasScope canvasState = drawScope.canvasScope;
        if (this.enabled) {
            DrawScopes.drawRoundRect(drawScope, this.layer, 0L, 0L, this.cornerRadius, null, 246);
        } else {
            // The packed long keeps the x float's bits in the high 32 bits and the y float's bits
            // in the low 32. The canvas size uses the same layout: width is high and height is
            // low.
            float radiusX = Float.intBitsToFloat((int) (this.cornerRadius >> 32));
            float threshold = this.threshold;
            if (radiusX < threshold) {
                float width = Float.intBitsToFloat((int) (canvasState.getSize() >> 32));
                float inset = this.inset;
                float right = width - inset;
                float bottom = Float.intBitsToFloat((int) (canvasState.getSize() & 0xffffffffL)) - inset;
                StateHolder pathScope = canvasState.drawContext;
                // The canvas save and the recorded size are restored in finally, so the clip does
                // not outlive this draw even if drawing throws.
                long savedSize = pathScope.getSize();
                pathScope.getCanvas().save();
                try {
                    StateHolder transformScope =
                            (StateHolder) ((ContextHolder) pathScope.primary).context;
                    // Draw only outside the inset rectangle.
                    transformScope.getCanvas().clipRect(inset, inset, right, bottom, 0);
                    DrawScopes.drawRoundRect(drawScope, this.layer, 0L, 0L, this.cornerRadius, null, 246);
                } finally {
                    ComposeHelpers.restoreDrawState(pathScope, savedSize);
                }
            } else {
                // Reached when the radius's x component is at least threshold.
                long shrunkRadius = CornerRadii.shrink(threshold, this.cornerRadius);
                DrawScopes.drawRoundRect(drawScope, this.layer, this.startOffset, this.endOffset, shrunkRadius, this.shape, 208);
            }
        }
        return UnitResult.INSTANCE;
    }
}
