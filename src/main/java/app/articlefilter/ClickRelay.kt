package app.articlefilter

import android.view.View

/** Click listener forwarding the clicked view to [action]; every [kind] behaves the same. */
class ClickRelay(val kind: Int, val action: (View) -> Unit) : View.OnClickListener {
    /**
     * kind is never read, so every instance simply passes the clicked view to action.
     */
    override fun onClick(view: View) {
        action(view)
    }
}
