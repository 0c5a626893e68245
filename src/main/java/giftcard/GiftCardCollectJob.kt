/*
 * Reacts to view model events on behalf of the fragment. A SuccessState shows a long snackbar with
 * the success colour, sets an empty result under "giftCardListener" and then navigates back. Other
 * event types are ignored.
 */
package giftcard

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import at.billa.international.czech.R
import com.google.android.material.snackbar.Snackbar
import digital.riag.appsolution.digitalwallet.presentation.giftcard.AddGiftCardFragment

/**
 * Collects the view model's events for the fragment; never returns.
 */
class GiftCardCollectJob(val fragment: AddGiftCardFragment) {
    suspend fun collectEvents(): Nothing {
        val events = fragment.viewModel.events
        // Collecting a shared flow never completes normally, which is why collectEvents is typed
        // Nothing.
        events.collect { state ->
            when (state) {
                is SuccessState -> {
                    val activity = fragment.requireActivity()
                    Snackbar.make(activity.findViewById(android.R.id.content), state.message, Snackbar.LENGTH_LONG)
                        .setBackgroundTint(ContextCompat.getColor(activity, R.color.success)).show()
                    // The result is set before navigating back, so it is already in place when the
                    // fragment is popped.
                    fragment.setFragmentResult("giftCardListener", Bundle(0))
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }
}
