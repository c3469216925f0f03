// Stand-in for Compose's ComposableLambdaImpl: a keyed composable block run with the composer.
package composable

class ComposableBlock(val key: Int, val tracked: Boolean, val block: Function2<Any?, Int, Unit>) : (Any?, Int) -> Unit {
    override fun invoke(composer: Any?, changed: Int) {
        block(composer, changed)
    }
}
