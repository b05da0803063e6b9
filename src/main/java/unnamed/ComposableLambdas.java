/*
 * Remembered composable lambdas, as the screens make them: the runtime's own, around the Java body
 * wrapped so that it is handed the screens' composer. Java, because the runtime's factory is a
 * composable that Kotlin code outside a composable cannot call.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function3;

public final class ComposableLambdas {
    public static ComposableLambda remember(int key, Object block, androidx.compose.runtime.Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, ScreenBodies.wrap(block), composer, 0);
    }

    /** The settings screen's name for the same call. */
    public static ComposableLambda create(int key, Object block, androidx.compose.runtime.Composer composer) {
        return remember(key, block, composer);
    }

    /**
     * A composable lambda as scoped content, (scope, composer, flags). The runtime's lambdas are
     * every function arity at once, which Kotlin's cast to one arity refuses, so the cast is here.
     */
    @SuppressWarnings("rawtypes")
    public static Function3 scoped(Object content) {
        return (Function3) content;
    }
}
