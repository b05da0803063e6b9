/*
 * Singleton ValueEncoder whose encode always throws Util.unsupported; its static block hands one
 * FieldAnnotation property tagged with TagValue(1) to Util.finish.
 */
package unnamed;

public final class AbortConverter implements ValueEncoder {
    public static final AbortConverter INSTANCE;

    static {
        AbortConverter abortConverter = new AbortConverter();
        INSTANCE = abortConverter;
        Util.finish(Util.property(FieldAnnotation.class, new TagValue(1)));
    }

    @Override
    public final void encode(Object object, Object context) {
        throw Util.unsupported(object);
    }
}
