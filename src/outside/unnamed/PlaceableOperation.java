/*
 * Places one stored qz1 within a pz1 scope passed to i, and the integer code chosen at
 * construction decides how. Most codes call one of pz1.g, pz1.i or pz1.j at offset 0, 0. Code 4
 * computes its own offset, and any code outside 0 to 11 falls out of the switch and uses pz1.i.
 * Every path returns the shared t23.a value, so callers use this only for its effect on the scope.
 */
package unnamed;

public final class PlaceableOperation
implements Function3<Object, Object, Object, Object> {
    /**
     * Only 4 has distinct logic. The cases group as g for 0, 5, 9 and 11; j for 7; and i for all
     * the rest, including unlisted codes.
     */
    public final int operation;
    public final qz1 graphicsLayer;

    public PlaceableOperation(qz1 layoutSubject, int n) {
        this.operation = n;
        this.graphicsLayer = layoutSubject;
    }

    @Override
    public final Object i(Object object) {
        switch (this.operation) {
            // Though written first, default matches only codes without a case of their own, and it
            // breaks to the pz1.i call after the switch.
            default: {
                break;
            }
            case 0: {
                pz1 scope = (pz1)object;
                pz1.g(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 1: {
                pz1 scope = (pz1)object;
                pz1.i(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 2: {
                pz1 scope = (pz1)object;
                pz1.i(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 3: {
                pz1 scope = (pz1)object;
                pz1.i(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 4: {
                pz1 scope = (pz1)object;
                qz1 placeable = this.graphicsLayer;
                // Outside left-to-right layouts the child is mirrored against the scope's width.
                if (scope.c() != i71.Ltr && scope.e() != 0) {
                    // The difference goes into the upper 32 bits and the lower 32 bits stay zero.
                    // Example: scope width 100 and placeable f of 40 give 60 in the high half and
                    // 0 in the low half.
                    long offset = (long)(scope.e() - placeable.f) << 32;
                    scope.f(placeable);
                    placeable.h0(k21.c(offset, placeable.j), 0.0F, null);
                } else {
                    // A scope width of 0 also lands here, so nothing is mirrored against an empty
                    // width.
                    scope.f(placeable);
                    placeable.h0(k21.c(0L, placeable.j), 0.0F, null);
                }
                return t23.a;
            }
            case 5: {
                pz1 scope = (pz1)object;
                pz1.g(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 6: {
                pz1 scope = (pz1)object;
                pz1.i(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 7: {
                pz1 scope = (pz1)object;
                pz1.j(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 8: {
                pz1 scope = (pz1)object;
                pz1.i(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 9: {
                pz1 scope = (pz1)object;
                pz1.g(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 10: {
                pz1 scope = (pz1)object;
                pz1.i(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
            case 11: {
                pz1 scope = (pz1)object;
                pz1.g(scope, this.graphicsLayer, 0, 0);
                return t23.a;
            }
        }
        pz1 scope = (pz1)object;
        pz1.i(scope, this.graphicsLayer, 0, 0);
        return t23.a;
    }
}
