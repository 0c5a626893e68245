package giftcard

import app.callbacks.ActionLambda
import digital.riag.appsolution.digitalwallet.presentation.giftcard.AddGiftCardFragment
import yo.h1_2

/**
 * Collects the view model's events for the fragment; never returns.
 */
class GiftCardCollectJob(val fragment: AddGiftCardFragment) {
    /**
     * The return type is Nothing, so this ends only by cancellation or an exception.
     */
    suspend fun collectEvents(): Nothing {
        val events = fragment.viewModel.events
        h1_2.m(events, ActionLambda(fragment, 11))
    }
}
