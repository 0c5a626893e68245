/*
 * Loads the payment-and-order page for the selected payment method into the fragment's web view.
 * It reads the method from the latest checkout state, stores the account's session id as a cookie
 * for the base URL, and then builds the URL from the method type's ordinal. The request headers
 * passed in go with every load.
 */
package app.payment.ui

import android.net.Uri
import android.webkit.CookieManager
import app.flow.Success
import checkout.CheckoutUiState
import app.flow.ext.latestState
import app.payment.selectedPaymentMethodOf
import digital.riag.appsolution.checkout.presentation.payment.PaymentAndOrderFragment
import digital.riag.appsolution.models.ecom.request.PaymentMethodTypeRequestDTO
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import payment.PaymentMethod as PaymentUiModel
import timber.log.Timber

suspend fun PaymentAndOrderFragment.PaymentUrlCoroutine( headers: Map<String, String>) {
    // Only a Success state yields a method. Any other state, or a Success with no selection, gives
    // null, which shows the payment error and loads nothing.
    val selectedPayment: PaymentUiModel? =
        when (val state = viewModel.combinedState.latestState()) {
            is Success<*> -> (state.data as CheckoutUiState?)?.paymentMethodSection?.selectedPaymentMethodOf()
            else -> null
        }

    if (selectedPayment == null) {
        Timber.e("unexpected state: no payment method is selected")
        showPaymentError(null)
        return
    }

    val cookieManager: CookieManager = CookieManager.getInstance()
    val baseUrl = baseUrlProvider.getBaseUrl()
    // The session id is read on the IO dispatcher, off the caller's thread.
    val sessionId = withContext(Dispatchers.IO) {
        appAccountManager.getSid()
    }

    cookieManager.setCookie(baseUrl, "sid=" + sessionId)
    // Flushing persists the sid cookie before loadUrl, so the web view request carries the
    // session.
    cookieManager.flush()

    // Ordinals 1 and 2 send only the id and type, and 3 adds fields from additionalData. Any other
    // ordinal loads no page.
    when (selectedPayment.type.ordinal) {
        1, 2 -> {
            binding?.webView?.loadUrl(
                baseUrlProvider.getBaseUrl() +
                         "api/v1/checkout/payment-and-order?paymentId=${selectedPayment.id}&paymentMethodType=${selectedPayment.type}",
                headers
            )
        }

        3 -> {
            val additionalData = selectedPayment.additionalData

            // PAYOLUTION_B2C adds the birthdate, and every other request type adds the company
            // name and UID, URL-encoded. For example, a company name of A&B is sent as A%26B, so
            // it cannot split the query.
            val url = when (additionalData?.requestType) {
                PaymentMethodTypeRequestDTO.PAYOLUTION_B2C -> {
                    baseUrlProvider.getBaseUrl() +
                             "api/v1/checkout/payment-and-order?paymentId=${selectedPayment.id}" +
                             "&paymentMethodType=${additionalData?.requestType}" +
                             "&birthdate=${additionalData?.birthdate}"
                }

                else -> {
                    baseUrlProvider.getBaseUrl() +
                             "api/v1/checkout/payment-and-order?paymentId=${selectedPayment.id}" +
                             "&paymentMethodType=${additionalData?.requestType}" +
                             "&companyName=${Uri.encode(additionalData?.companyName)}" +
                             "&companyUid=${Uri.encode(additionalData?.companyUid)}"
                }
            }
            // Load the URL into the WebView
            binding?.webView?.loadUrl(url.toString(), headers)
        }

        else -> {
        }
    }
}
