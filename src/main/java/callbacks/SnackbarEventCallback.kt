package callbacks

import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import melterio.MelteRioFragment
import melterio.SendDismissedLambda
import melterio.SendShownLambda

/**
 * Passes a screen's snackbar showing and going away on to the screen; kind 1 is the plastic-card
 * order's success message.
 */
class SnackbarEventCallback(
    private val fragment: MelteRioFragment,
    private val kind: Int,
) : Snackbar.Callback() {

    override fun onShown(sb: Snackbar?) {
        if (kind == 1) fragment.lifecycleScope.launch(block = SendShownLambda(fragment))
    }

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        if (kind == 1) fragment.lifecycleScope.launch(block = SendDismissedLambda(fragment))
    }
}
