package listeners

import android.view.View
import melterio.MelteRioFragment

/** A screen's button; kind 15 is the plastic-card order's retry, which loads the card info again. */
class FragmentClickListener(
    private val fragment: MelteRioFragment,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (kind == 15) fragment.viewModel.onStart()
    }
}
