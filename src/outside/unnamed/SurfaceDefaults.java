/*
 * Builds shared shape, colour and two style defaults once in the static block, and create returns
 * one of the two shared styles when the request matches them, otherwise allocating a new one.
 */
package unnamed;

public abstract class SurfaceDefaults {
    public static final f92 disabledStyle;
    public static final f92 enabledStyle;
    public static final ze0 shape;
    public static final c10 colors;

    /**
     * The 1 bit of defaults sets bounded, the 2 bit replaces the radius with NaN and the 8 bit
     * drops the producer, while the colour is always pw.g. For example, defaults 10 forces both,
     * so only bounded decides between enabledStyle and disabledStyle.
     */
    public static f92 create(float radius, rh2 colorProducer, int defaults) {
        final boolean bounded = (defaults & 1) != 0;
        if ((defaults & 2) != 0) {
            radius = Float.NaN;
        }
        long color = pw.g;
        rh2 producer = (defaults & 8) != 0 ? null : colorProducer;
        if (nc0.b(radius, Float.NaN) && e13.a(color, color) && producer == null) {
            if (bounded) {
                return SurfaceDefaults.enabledStyle;
            }
            return SurfaceDefaults.disabledStyle;
        }
        return new f92(bounded, radius, color, producer, true);
    }

    static {
        md1 defaultFactory = new md1(22);
        shape = new ze0(0, defaultFactory);
        ru1 factory = new ru1(17);
        colors = new c10(factory);
        long color;
        enabledStyle = new f92(true, Float.NaN, color = pw.g, null, true);
        disabledStyle = new f92(false, Float.NaN, color, null, true);
    }
}
