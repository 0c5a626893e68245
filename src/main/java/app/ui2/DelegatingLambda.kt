package app.ui2

import app.content.ContentItem

/**
 * Delegates to one of two content item composables (aa.a_2.x/y), chosen by mode.
 */
class DelegatingLambda(
    val item: ContentItem,
    val changed: Int,
    val mode: Int,
) : Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as t0.n_2
        when (mode) {
            // changed or 1 always sets the lowest bit before n2. Mode 0 uses x; any other mode
            // uses y.
            0 -> aa.a_2.x(item, composer, aa.a_2.n2(changed or 1))
            else -> aa.a_2.y(item, composer, aa.a_2.n2(changed or 1))
        }
    }
}
