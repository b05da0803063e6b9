package unnamed;

public final class ThrowingObjectEncoder implements BiConsumer {
    /**
     * Shared instance with no state.
     */
    public static final ThrowingObjectEncoder Instance = new ThrowingObjectEncoder();

    static {
        // Builds the chained descriptor for tags 1 to 4; the result is not kept.
        Hashing.build(Hashing.withAnnotation(EncodedRecord.class, Hashing.withTag(Hashing.withAnnotation(EncodedRecord.class, Hashing.withTag(Hashing.withAnnotation(EncodedRecord.class, Hashing.withTag(Hashing.withAnnotation(EncodedRecord.class, new ProtoTag(1)), 2)), 3)), 4)));
    }

    /**
     * Always throws the error from Hashing.noEncoderFor for obj, so nothing is written.
     */
    @Override // unnamed.BiConsumer
    public final void encode(Object obj, Object obj2) {
        throw Hashing.noEncoderFor(obj);
    }
}
