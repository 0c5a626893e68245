package app.contentpage

import android.content.Intent
import app.location.IntentExtrasSetter
import common.CartComposables

/**
 * actionId picks the behaviour: 0 checks the CODENAME argument, 1 to 4 run perform, any other
 * value returns the view model factory.
 */
class ContentPageAction(
    private val fragment: ContentPageFragment,
    private val actionId: Int
) : () -> Any {
    
    override fun invoke(): Any {
        val result = when (actionId) {
            // A Boolean, true only when the page codename is articleCategories.
            0 -> CartComposables.getStringArgument(fragment, "CODENAME") == "articleCategories"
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
    
    private fun perform() {
        when (actionId) {
            1 -> {
                // Shows the refresh indicator before reloading the same codename; a later Success
                // with items turns it off.
                fragment.binding.contentSuccessScreenView.setRefreshing(true)

                fragment.viewModel.applyCode(
                    CartComposables.getStringArgument(fragment, "CODENAME"), true, true)
            }
            2 -> {
                val context = fragment.requireContext()
                val intent = Intent("android.intent.action.VIEW")
                    .setClassName(context.packageName,
                        "digital.riag.appsolution.serviceselection.presentation.ServiceSelectionActivity")
                ServiceSelectionNavigation.extras.invoke(intent)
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
                viewModel.uiState.l(IdleState)
            }
        }
    }
}
