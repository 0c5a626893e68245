/*
 * Folds the cart and payment-method load results plus three UI flags into one sheet state. Errors
 * win over loading, and loading wins over success. The cart error is checked first, so it is the
 * one reported when both loads failed.
 */
package app.payment

import app.flow.AddressData
import app.flow.ErrorState
import app.flow.LoadingState
import app.flow.PaymentSheetContent
import app.flow.Success
import app.flow.SuccessState
import app.flow.ThrowableErrorState
import app.model.Cart
import app.model.DistributionType
import payment.PaymentMethodsConfig
import payment.PaymentMethodsUI

class PaymentStateCombiner {
    suspend fun combine(
        cartResult: AddressData?,
        paymentResult: AddressData?,
        showLoading: Boolean,
        isSelected: Boolean?,
        hasError: Boolean
    ): PaymentSheetContent {
        if (cartResult is ThrowableErrorState) {
            return ErrorState(error = cartResult.throwable)
        }
        if (paymentResult is ThrowableErrorState) {
            return ErrorState(error = paymentResult.throwable)
        }
        // Both the cart and the payment methods have to be loaded before anything is shown
        if (cartResult !is Success<*> || paymentResult !is Success<*>) {
            // Covers null and any result that is neither an error nor a success.
            return LoadingState.INSTANCE
        }
        val cart = cartResult.data as Cart?
        val distributionType = cart?.distributionAddress?.distributionType
        val paymentMethodsConfig = paymentResult.data as PaymentMethodsConfig
        // Only DELIVERY picks the delivery section. Any other type, or no cart at all, picks
        // velraLix.
        val paymentMethodSection =
            if (distributionType == DistributionType.DELIVERY) paymentMethodsConfig.delivery else paymentMethodsConfig.velraLix
        // showLoading keeps the loaded content shown but marks it as updating.
        return SuccessState(
            data = PaymentMethodsUI(
                paymentMethodSection,
                isSelected,
                hasError
            ),
            isUpdating = showLoading
        )
    }
}
