/*
 * Wraps one of several content page actions as a no-argument function, picked by the actionId
 * given at construction. Id 0 reports whether the fragment's CODENAME argument equals
 * "articleCategories", ids 1 to 4 run a side effect through perform() and return Unit, and any
 * other id returns the fragment's view model factory. perform() switches on the same id a second
 * time, so the two when blocks must stay in step.
 */
package app.contentpage

import android.content.Intent
import app.billa.IntentExtrasSetter
import util.stringArgument

class ContentPageAction(
    private val fragment: ContentPageFragment,
    private val actionId: Int
) : () -> Any {
    
    override fun invoke(): Any {
        val result = when (actionId) {
            0 -> fragment.stringArgument("CODENAME") == "articleCategories"
            1 -> {
                perform()
                Unit
            }
            2 -> {
                perform()
                Unit
            }
            3 -> {
                perform()
                Unit
            }
            4 -> {
                perform()
                Unit
            }
            else -> fragment.viewModelFactory
        }
        
        return result
    }
    
    /**
     * Only reached for ids 1 to 4; id 4 has no branch of its own and falls to else, which resets
     * the view model's uiState to IdleState.
     */
    private fun perform() {
        when (actionId) {
            1 -> {
                // The refresh indicator is turned off again by ContentPageLoadCollector when a
                // SuccessState with items arrives.
                fragment.binding.contentSuccessScreenView.setRefreshing(true)

                fragment.viewModel.applyCode(
                    fragment.stringArgument("CODENAME"), true, true)
            }
            2 -> {
                val context = fragment.requireContext()
                val intent = Intent("android.intent.action.VIEW")
                    .setClassName(context.packageName,
                        "digital.riag.appsolution.serviceselection.presentation.ServiceSelectionActivity")
                // The extras are set before startActivity, so the started activity receives them.
                ActionLambda.openFromBannerIntent.invoke(intent)
                context.startActivity(intent)
            }
            3 -> {
                val context = fragment.requireContext()
                val intent = Intent("android.intent.action.VIEW")
                    .setClassName(context.packageName,
                        "digital.riag.appsolution.timeslots.presentation.TimeslotsActivity")
                IntentExtrasSetter.NO_OP_ALT.invoke(intent)
                context.startActivity(intent)
            }
            else -> {
                val viewModel = fragment.viewModel
                viewModel.uiState.value = IdleState.INSTANCE
            }
        }
    }
}
