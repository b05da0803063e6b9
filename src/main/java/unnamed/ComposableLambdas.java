/*
 * Remembered composable lambdas, as the screens make them: the runtime's own, around the Java body
 * wrapped so that it is handed the screens' composer. Java, because the runtime's factory is a
 * composable that Kotlin code outside a composable cannot call.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableLambdas {
    public static ComposableLambda remember(int key, Object block, androidx.compose.runtime.Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, ScreenBodies.wrap(block), composer, 0);
    }
}
