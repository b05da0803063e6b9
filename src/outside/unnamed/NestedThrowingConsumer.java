/*
 * A singleton PairConsumer whose accept always throws the exception that SharedUtils.unexpected
 * builds from the value. Loading the class registers a nested annotation chain.
 */
package unnamed;

public final class NestedThrowingConsumer implements PairConsumer {
    public static final NestedThrowingConsumer INSTANCE = new NestedThrowingConsumer();

    static {
        // Builds the chain from the inside out: TagValue(1) is annotated, tagged 2, annotated,
        // tagged 4, and so on through tag 6, then annotated once more and registered. This runs
        // once, when the class is initialized.
        SharedUtils.register(SharedUtils.annotate(FieldAnnotation.class,
                SharedUtils.withTag(SharedUtils.annotate(FieldAnnotation.class,
                        SharedUtils.withTag(SharedUtils.annotate(FieldAnnotation.class,
                                SharedUtils.withTag(SharedUtils.annotate(FieldAnnotation.class,
                                        SharedUtils.withTag(SharedUtils.annotate(FieldAnnotation.class, new TagValue(1)), 2)),
                                        4)),
                                5)),
                        6)));
    }

    @Override
    public final void accept(Object value, Object context) {
        throw SharedUtils.unexpected(value);
    }
}
