/*
 * Singleton ValueEncoder that rejects every value, since encode always throws Util.unsupported.
 */
package unnamed;

public final class ConverterRegistry implements ValueEncoder {
    public static final ConverterRegistry INSTANCE = new ConverterRegistry();

    static {
        // Builds FieldAnnotation properties from the inside out, the innermost with TagValue(1)
        // and each enclosing one tagged 2 through 7, then passes the outermost to Util.finish.
        Util.finish(Util.property(FieldAnnotation.class,
                Util.tagged(Util.property(FieldAnnotation.class,
                Util.tagged(Util.property(FieldAnnotation.class,
                Util.tagged(Util.property(FieldAnnotation.class,
                Util.tagged(Util.property(FieldAnnotation.class,
                Util.tagged(Util.property(FieldAnnotation.class,
                Util.tagged(Util.property(FieldAnnotation.class, new TagValue(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(Object object, Object context) {
        throw Util.unsupported(object);
    }
}
