/*
 * Hosts the order review Compose screen and any payment error dialog on top of it. onAttach takes
 * the view model factory from the checkout component, and onCreate shows a payment error when the
 * arguments carry one. onViewCreated runs the load step with the nav controller on the view's
 * lifecycle, while onResume launches applyDeliveryCoroutine in the view model's own scope on each
 * resume. The errorDialog field lets showPaymentError keep at most one dialog from this fragment
 * on screen.
 */
package digital.riag.appsolution.checkout.presentation.revieworder

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import at.billa.international.czech.R
import checkout.CheckoutComponent
import checkout.CheckoutComponentHolder
import app.payment.NavigationLambda
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import checkout2.CheckoutViewModel as ReviewOrderViewModel
import checkout2.ReviewOrderLoadLambda
import checkout2.ReviewOrderScreen
import checkout2.applyDeliveryCoroutine
import checkout2.editStep

class ReviewOrderFragment : Fragment() {

    companion object {

        const val REQUEST_CODE = 0

    }

    private lateinit var viewModelFactory: ViewModelProvider.Factory

    val viewModel: ReviewOrderViewModel by viewModels { viewModelFactory }

    /**
     * Non-null only while a dialog is showing; the dismiss listener resets it, which lets
     * showPaymentError open a new one.
     */
    private var errorDialog: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelFactory = (CheckoutComponentHolder.getComponent(context) as CheckoutComponent).viewModelFactoryProvider.get()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no error entry nothing is shown; fragment arguments are kept across
        // recreation, so a recreated fragment shows the same error again.
        arguments?.getString("KEY_PAYMENT_ERROR_MESSAGE")?.let {
            showPaymentError(paymentError = it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ReviewOrderScreen(
                viewModel = viewModel,
                onEdit = { type, distributionType -> editStep(this, type, distributionType) },
                onCartDetails = NavigationLambda(this, 2),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Launched in the view model's scope rather than the fragment's, so the work is not
        // cancelled when the fragment pauses or stops, and a new launch starts on every resume.
        viewModel.viewModelScope.launch {
            applyDeliveryCoroutine(viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up synchronously while the view is attached, before the coroutine starts.
        val navController = findNavController()
        // Tied to the view lifecycle, so the load is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ReviewOrderLoadLambda(this@ReviewOrderFragment, navController).load()
        }
    }

    /**
     * When a dialog is already open the call does nothing, so the message, button text and action
     * of that later call are dropped; without positiveButtonText the error_alert_button_title
     * string is used, and a null positiveAction just closes the dialog.
     */
    fun showPaymentError(paymentError: String, positiveButtonText: String? = null, positiveAction: DialogInterface.OnClickListener? = null) {

        if (errorDialog == null) {

            val dialogBuilder = MaterialAlertDialogBuilder(requireContext()).apply {

                /**
                 * Set the title of the message as [R.string.Checkout_Payment_Error_Title]
                 */
                setTitle(R.string.Checkout_Payment_Error_Title)

                /**
                 * Set the payment error message
                 */
                setMessage(paymentError)

                // Back press and outside touches do not close the dialog, so it closes only
                // through its button.
                setCancelable(false)

                /**
                 * Set the positive action
                 */
                setPositiveButton(positiveButtonText ?: getString(R.string.error_alert_button_title), positiveAction)

                setOnDismissListener {

                    /**
                     * Set the errorDialog to null upon dismissal
                     */
                    errorDialog = null

                }

            }

            // Storing the shown dialog makes further calls skip until it is dismissed.
            errorDialog = dialogBuilder.create().also { it.show() }

        }

    }

}
