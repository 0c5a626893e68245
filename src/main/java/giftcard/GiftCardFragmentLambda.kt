package giftcard

import digital.riag.appsolution.digitalwallet.presentation.giftcard.AddGiftCardFragment
import kotlin.jvm.internal.Lambda

/**
 * Kind 0 navigates back, kinds 1 and 2 reset the screen state, any other kind returns the view model factory.
 */
class GiftCardFragmentLambda(val fragment: AddGiftCardFragment, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        when (kind) {
            // Kinds 0 to 2 run onAction and return Unit. Only other kinds return the view model
            // factory.
            0, 1, 2 -> {
                onAction()
                Unit
            }

            else -> fragment.viewModelFactory
        }

    fun onAction() {
        val value = Idle
        when (kind) {
            // requireActivity throws if the fragment is not attached. Kinds 1 and 2 both set the
            // state to Idle.
            0 ->
                fragment.requireActivity().onBackPressedDispatcher
                    .onBackPressed()

            else -> fragment.viewModel.stateMutable.value = value
        }
    }
}
