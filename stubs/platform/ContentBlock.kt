// Stand-in for the content lambda WrappedComposition hands to the wrapped composition (kind 1):
// runs the content with the composer.
package platform

class ContentBlock(
    val composition: ContentComposition,
    val content: Function2<Any?, Int, Unit>,
    val kind: Int,
) : (Any?, Int) -> Unit {
    override fun invoke(composer: Any?, changed: Int) {
        content(composer, changed)
    }
}
