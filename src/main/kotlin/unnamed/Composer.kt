// The runtime's Composer is sealed to Kotlin, but not to the JVM; the Java screens need their
// composer to be one, so this one delegates to the runtime's own.
@file:Suppress("SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")

package unnamed

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The composer that the Java screens are handed: the real one, under the names that they call.
 */
class Composer(val composer: androidx.compose.runtime.Composer) : androidx.compose.runtime.Composer by composer

/**
 * The composable lambda that setContent receives. It is the runtime's own composable lambda (a
 * restart group keyed by [key]) whose body hands the Java content an [unnamed.Composer].
 */
class ComposeContent(key: Int, tracked: Boolean, block: Function2<Any?, Any?, Any?>) :
    Function2<androidx.compose.runtime.Composer, Int, Unit> {
    private val lambda = composableLambdaInstance(key, tracked) { composer: androidx.compose.runtime.Composer, changed: Int ->
        block.invoke(Composer(composer), changed)
    }

    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }
}
