/*
 * Runs v.c() when the watched view detaches from its window. Mode 0 always makes the call; other
 * modes first walk the sequence from to.e_2.r2, starting at v.parent, and skip the call if any
 * View in it carries the pooling container tag set to true.
 */
package app.callbacks

import at.billa.international.czech.R

class v2_2(@JvmField val v: a_2, @JvmField val u: Int) : android.view.View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: android.view.View) {
    }

    override fun onViewDetachedFromWindow(view: android.view.View) {
        when (u) {
            0 -> v.c()
            else -> {
                for (current in to.e_2.r2(v.parent, x3.j1_2.w)) {
                    val view = current as? android.view.View ?: continue
                    if (view.getTag(R.id.is_pooling_container_tag) as? Boolean == true) {
                        return
                    }
                }
                v.c()
            }
        }
    }
}
