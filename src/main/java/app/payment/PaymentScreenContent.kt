/*
 * Renders the checkout's payment step through ConfirmScreen. It passes the sheet state on as the
 * screen state and shows the selected method's checkout subtitle as body text. The body holds the
 * payment carousel and the bottom sheet holds the sheet actions, and the other callbacks are
 * forwarded unchanged. Submitting goes through the state's own submit with the onSubmit handler,
 * so that handler is given the success and error callbacks.
 */
package app.payment

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import app.flow.PaymentSheetContent
import app.flow.SuccessState
import app.text.TextResource
import app.ui.ConfirmScreen
import at.billa.international.czech.R
import kotlinx.coroutines.CoroutineScope
import payment.PaymentMethodsUI

@OptIn(ExperimentalMaterialApi::class)
class PaymentScreenContent(
    private val paymentState: PaymentSheetContent,
    private val onBack: () -> Unit,
    private val onRetry: () -> Unit,
    private val onSubmit: (success: () -> Unit, error: (String) -> Unit) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val onDismiss: (String) -> Unit,
    private val onCancel: () -> Unit,
    private val onClose: () -> Unit,
    private val onSelect: (String) -> Unit,
    private val onError: (String) -> Unit
) {
    /**
     * The subtitle is recomputed from the current state on each recomposition. Any state other
     * than SuccessState, or a method list with none selected, gives null body text.
     */
    @Composable
    operator fun invoke() {
        val submitText = TextResource(R.string.Checkout_Payment_ButtonText)
        val title = TextResource(R.string.Checkout_FlowTitle)
        // Subtitle of the currently selected payment method, if the methods are loaded
        val method = if (paymentState is SuccessState) {
            (paymentState.data as PaymentMethodsUI).paymentMethodSection
                .methods
                .firstOrNull { it.isSelected }
                ?.checkoutSubtitle
        } else {
            null
        }
        // The Payment to Confirmation step pair places this screen in the checkout progress.
        ConfirmScreen(
            state = paymentState,
            title = title,
            summary = null,
            submitInformation = submitText,
            currentStep = CheckoutStep.Payment,
            nextStep = CheckoutStep.Confirmation,
            bodyInformation = method,
            onSubmit = { paymentState.submit(onSubmit) },
            onBack = onBack,
            onRetry = onRetry,
            sections = { contentPadding ->
                PaymentCarouselSection(
                    paymentState = paymentState,
                    contentPadding = contentPadding,
                    scope = scope,
                    sheetState = sheetState
                )
            },
            sheetContent = {
                PaymentSheetActions(
                    dismiss = onDismiss,
                    cancel = onCancel,
                    close = onClose,
                    select = onSelect,
                    error = onError
                )
            }
        )
    }
}
