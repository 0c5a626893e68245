/*
 * Turns one-off events from the view model's event channel into snackbars on the fragment's root
 * view. flowWithLifecycle collects only while the view lifecycle is at least STARTED, and
 * collectLatest cancels the handling of an older event when a newer one arrives. A voucher-added
 * event shows its own message, and a logout error offers a retry that calls logout() again.
 */
package app.contentpage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import at.billa.international.czech.R
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.collectLatest

class ContentPageEventCollector(private val fragment: ContentPageFragment) {
    
    // Shows a snackbar for each event while the view lifecycle is started.
    suspend fun collect() {
        val contentPageFragment = fragment
        val viewModel = contentPageFragment.viewModel
        val lifecycle = contentPageFragment.viewLifecycleOwner.lifecycle
        val value = viewModel.eventChannel.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
        value.collectLatest { event ->
            if (event is CodeVoucherAdded) {
                Snackbar.make(contentPageFragment.binding.root, event.message, Snackbar.LENGTH_LONG).show()
            } else if (event == LogoutErrorState.INSTANCE) {
                val root = contentPageFragment.binding.root
                Snackbar.make(root, root.resources.getText(R.string.more_logout_error), Snackbar.LENGTH_LONG)
                    .setAction(R.string.error_retry) { contentPageFragment.viewModel.logout() }
                    .show()
            }
        }
    }
}
