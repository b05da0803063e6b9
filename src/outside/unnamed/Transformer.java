/*
 * Single method that maps a TransformInput to a result, given a continuation argument.
 */
package unnamed;

public interface Transformer {
    Object transform(TransformInput input, SuspendLambdaBase continuation);
}
