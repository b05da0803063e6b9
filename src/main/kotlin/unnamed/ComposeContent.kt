package unnamed

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * The composable lambda that setContent receives. It is the runtime's own composable lambda (a
 * restart group keyed by [key]) whose body hands the Java content an [unnamed.Composer].
 */
class ComposeContent(key: Int, tracked: Boolean, block: Function2<Any?, Any?, Any?>) :
    Function2<androidx.compose.runtime.Composer, Int, Unit> {
    private val lambda = composableLambdaInstance(key, tracked) { composer: androidx.compose.runtime.Composer, changed: Int ->
        block.invoke(Composer.of(composer), changed)
    }

    override fun invoke(composer: androidx.compose.runtime.Composer, changed: Int) {
        lambda.invoke(composer, changed)
    }
}

/**
 * What endRestartGroup hands the screens: the runtime's restart scope, whose restart block the
 * Java code stores in the field [block]. The scope runs it with the screens' composer.
 */
class ScopeUpdateScope(scope: androidx.compose.runtime.ScopeUpdateScope) : androidx.compose.runtime.ScopeUpdateScope {
    @JvmField var block: Any? = null

    init {
        scope.updateScope { composer, changed ->
            @Suppress("UNCHECKED_CAST")
            val restart = block as Function2<Any?, Any?, Any?>?
            restart?.invoke(Composer.of(composer), changed)
        }
    }

    override fun updateScope(block: (androidx.compose.runtime.Composer, Int) -> Unit) {
        this.block = block
    }
}
