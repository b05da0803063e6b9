/*
 * Base for layout items that place themselves in a placement scope. The static helpers push
 * clipEnabled to the scope when it is a LayerScope. They then combine a packed offset, x in the
 * high 32 bits and y in the low 32, with the scope's j through OffsetPacking.pack, and call h0
 * with z 0. The relative helpers mirror x when the layout direction is not Ltr and getWidth is
 * nonzero. The layer helpers pass a layer action to h0 instead of null.
 */
package unnamed;

public abstract class OffsetModifier implements v90 {
    public boolean clipEnabled;

    public abstract LayoutDirection2 getLayoutDirection();

    public abstract int getWidth();

    public float getAlignmentLineOffset(jx0 alignmentLine) {
        // Returns NaN for every alignment line unless a subclass overrides it.
        return Float.NaN;
    }

    /**
     * Scopes that are not a LayerScope are left untouched, so clipEnabled only affects
     * layer-backed placement.
     */
    public final void applyClipFlag(ty1 placementScope) {
        if (placementScope instanceof LayerScope) {
            LayerScope layerScope = (LayerScope) placementScope;
            layerScope.setClip(this.clipEnabled);
        }
    }

    public static void placeAt(OffsetModifier offsetModifier, ty1 placementScope, int i, int i2) {
        offsetModifier.applyClipFlag(placementScope);
        // Masking y with 4294967295L stops a negative y from sign-extending into the x bits: x = 3
        // and y = -1 pack as 0x00000003FFFFFFFF.
        placementScope.h0(OffsetPacking.pack((i2 & 4294967295L) | ((long) i << 32), placementScope.j), 0.0f, null);
    }

    public static void placeRelative(OffsetModifier offsetModifier, ty1 placementScope, int i, int i2) {
        long j = ((long) i << 32) | (i2 & 4294967295L);
        // Width 100, scope f 20 and x 10 mirror to 100 - 20 - 10 = 70, with y unchanged; a width
        // of 0 skips mirroring and places at x as given.
        if (offsetModifier.getLayoutDirection() != LayoutDirection2.Ltr && offsetModifier.getWidth() != 0) {
            // Mirror the x position for right-to-left layouts
            long mirrored = ((long) ((offsetModifier.getWidth() - placementScope.f) - ((int) (j >> 32))) << 32) | (((int) (j & 4294967295L)) & 4294967295L);
            offsetModifier.applyClipFlag(placementScope);
            placementScope.h0(OffsetPacking.pack(mirrored, placementScope.j), 0.0f, null);
            return;
        }
        offsetModifier.applyClipFlag(placementScope);
        placementScope.h0(OffsetPacking.pack(j, placementScope.j), 0.0f, null);
    }

    /**
     * Places at offset 0 and passes action to h0 as the layer argument.
     */
    public static void placeWithLayer(OffsetModifier offsetModifier, ty1 placementScope, Action action) {
        offsetModifier.applyClipFlag(placementScope);
        placementScope.h0(OffsetPacking.pack(0L, placementScope.j), 0.0f, action);
    }

    public static void placeAtPacked(OffsetModifier offsetModifier, ty1 placementScope, long packedOffset) {
        offsetModifier.applyClipFlag(placementScope);
        placementScope.h0(OffsetPacking.pack(packedOffset, placementScope.j), 0.0f, null);
    }

    public static void placeRelativeWithLayer(OffsetModifier offsetModifier, ty1 placementScope, int i, int i2) {
        // The layer argument is PlacementActions.a rather than null; otherwise this matches
        // placeRelative.
        SwitchFunction1 switchFunction1 = PlacementActions.a;
        long j = ((long) i << 32) | (i2 & 4294967295L);
        if (offsetModifier.getLayoutDirection() != LayoutDirection2.Ltr && offsetModifier.getWidth() != 0) {
            // Mirror the x position for right-to-left layouts
            long mirrored = ((long) ((offsetModifier.getWidth() - placementScope.f) - ((int) (j >> 32))) << 32) | (((int) (j & 4294967295L)) & 4294967295L);
            offsetModifier.applyClipFlag(placementScope);
            placementScope.h0(OffsetPacking.pack(mirrored, placementScope.j), 0.0f, switchFunction1);
            return;
        }
        offsetModifier.applyClipFlag(placementScope);
        placementScope.h0(OffsetPacking.pack(j, placementScope.j), 0.0f, switchFunction1);
    }
}
