/*
 * Singleton ValueEncoder that registers a ProtoField binding when the class loads, while its
 * accept always throws the exception that EncoderRegistry.unsupportedOperation builds for the
 * value.
 */
package unnamed;

public final class ThrowingBiConsumer2 implements ValueEncoder {
    public static final ThrowingBiConsumer2 INSTANCE = new ThrowingBiConsumer2();

    static {
        Class<ProtoField> firstClass = ProtoField.class;
        Class<ProtoField> secondClass = ProtoField.class;
        Class<ProtoField> thirdClass = ProtoField.class;
        // Runs once on class load. It starts from FieldTag(1), applies EncoderRegistry.bind and
        // wrap over ProtoField in turn with 2, 3 and 4, and registers the outermost binding.
        EncoderRegistry.register(EncoderRegistry.bind(ProtoField.class, EncoderRegistry.wrap(EncoderRegistry.bind(thirdClass, EncoderRegistry.wrap(EncoderRegistry.bind(secondClass, EncoderRegistry.wrap(EncoderRegistry.bind(firstClass, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override
    public final void accept(Object value, Object context) {
        throw EncoderRegistry.unsupportedOperation(value);
    }
}
