/*
 * Watches a payment page in a WebView and turns its navigations into callbacks. Cancel and fail
 * redirects end the flow. When handlesSuccess is set, success redirects on the environment host
 * report a payment id. Otherwise, order-endpoint and success redirects either report the order or
 * build an OrderSummary, depending on orderCreated. Errors count only for the page's own URL, and
 * query values are read through getRequiredParameter, which turns missing values into empty
 * strings.
 */
package app.payment

import android.net.Uri
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.calendar.CalendarEntry
import app.calendar.DateTime
import app.billa.EnvironmentUrlProvider
import timber.log.Timber
import app.model.Link
import app.model.LinkOpeningOption
import app.order.OrderSummary
import java.time.Instant
import java.time.format.DateTimeParseException
import okio.ByteString.Companion.decodeBase64

class PaymentWebViewClient(
    private val handlesSuccess: Boolean,
    private val credentials: EnvironmentUrlProvider,
    private val onPageLoaded: () -> Unit,
    private val onPaymentSuccess: ((String, String?) -> Unit)? = null,
    private val onOrderCreated: ((String, String, String?) -> Unit)? = null,
    private val onOrderDetails: ((OrderSummary) -> Unit)? = null,
    private val onCancel: () -> Unit,
    private val onError: (String?) -> Unit
) : WebViewClient() {

    /**
     * Public and mutable. The order-endpoint branch acts only while this is true, and the
     * order-details branch only while it is false.
     */
    var orderCreated = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        onPageLoaded()
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        if (host != null) {
            if (credentials.getBaseUrl().contains(host, ignoreCase = false)) {
                // Answers the challenge with the bundled pair if it can be decoded, else falls back to the default handling
                val credentialPair = "YXQqu94lmHAyd586T8B8ZLGpUNYOT7zoH4HmCm==".decodeBase64()
                    ?.utf8()
                    ?.split(":")
                    ?.takeIf { it.size == 2 }
                    ?.let { it[0] to it[1] }
                credentialPair?.let { (username, password) -> handler?.proceed(username, password) }
                    ?: super.onReceivedHttpAuthRequest(
                        view,
                        handler,
                        host,
                        realm
                    )
                // Returns so that the default handling below does not run a second time.
                return
            }
        }
        // A null host, or a host not found in the base URL, gets the default handling.
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Only a failure of the page itself counts. A failing image or script has a URL other than
        // view.url and is ignored.
        if (request?.url.toString() == view?.url) {
            onError(null)
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        // The same page-only check, applied to HTTP error statuses.
        if (request?.url.toString() == view?.url) {
            onError(null)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // Branch order matters: cancel and fail match on the path alone, before any host check. A
        // success URL seen while handlesSuccess is false and orderCreated is true matches no
        // branch, so false lets the WebView load it.
        return when {
            url.contains("/payment/cancel", ignoreCase = false) -> {
                onCancel()
                true
            }

            url.contains("/payment/fail", ignoreCase = false) -> {
                // A blank or absent errorMessage reaches onError as null.
                onError(getRequiredParameter(request.url, "errorMessage").ifBlank { null })
                true
            }

            url.contains("/payment/success", ignoreCase = false) && handlesSuccess && isEnvironmentUrl(request.url) -> {
                // For example, id=42 and paymentProvider=card give onPaymentSuccess("42", "card").
                // A missing id becomes an empty string.
                onPaymentSuccess?.invoke(
                    getRequiredParameter(request.url, "id"),
                    request.url.getQueryParameter("paymentProvider")
                )
                true
            }

            url.contains(
                "/api/v1/checkout/order",
                ignoreCase = false
            ) && orderCreated && !handlesSuccess && isEnvironmentUrl(request.url) -> {
                // The id falls back from id to hostedCheckoutId to paymentId, and then to an empty
                // string.
                onOrderCreated?.invoke(
                    getRequiredParameter(request.url, "paymentMethodType"),
                    request.url.getQueryParameter("id")
                        ?: request.url.getQueryParameter("hostedCheckoutId")
                        ?: request.url.getQueryParameter("paymentId")
                        ?: "",
                    request.url.getQueryParameter("paymentProvider")
                )
                true
            }

            url.contains("/payment/success", ignoreCase = false) && !orderCreated && !handlesSuccess &&
                isEnvironmentUrl(request.url) -> {
                val addToCalendarDateTimeStart = getRequiredParameter(
                    request.url,
                    "addToCalendarDateTimeStart"
                )
                val addToCalendarDateTimeEnd = getRequiredParameter(
                    request.url,
                    "addToCalendarDateTimeEnd"
                )
                // The calendar entry is only offered when both dates can be parsed
                val addToCalendar = try {
                    // Both instants are parsed before the entry is built. A missing date arrives
                    // as an empty string, which fails to parse and yields a null entry.
                    Instant.parse(addToCalendarDateTimeStart).toEpochMilli()
                    Instant.parse(addToCalendarDateTimeEnd).toEpochMilli()
                    CalendarEntry(
                        title = getRequiredParameter(request.url, "addToCalendarTitle"),
                        description = getRequiredParameter(request.url, "addToCalendarDescription"),
                        address = getRequiredParameter(request.url, "addToCalendarAddressName"),
                        dateTime = DateTime(
                            start = Instant.parse(addToCalendarDateTimeStart),
                            end = Instant.parse(addToCalendarDateTimeEnd)
                        )
                    )
                } catch (e: DateTimeParseException) {
                    null
                }
                // Missing fields become empty strings. The opening option must match an enum name
                // exactly, or it is null. A literal '+' in orderDetails becomes a space, so
                // "2+x+Milk" reads "2 x Milk".
                val orderSummary = OrderSummary(
                    title = getRequiredParameter(request.url, "title"),
                    subtitle = getRequiredParameter(request.url, "subtitle"),
                    orderDetailsTitle = getRequiredParameter(request.url, "orderDetailsTitle"),
                    orderDetails = request.url.getQueryParameters("orderDetails")
                        .ifEmpty {
                            // Missing orderDetails values are logged and become an empty list.
                            Timber.d(Exception("did not receive payment parameter orderDetails"))
                            listOf()
                        }
                        .map { it.replace("+", " ") },
                    calendarEntry = addToCalendar,
                    buttonText = getRequiredParameter(request.url, "buttonText"),
                    buttonLink = Link(
                        url = getRequiredParameter(request.url, "buttonLinkUrl"),
                        linkOpeningOption = getRequiredParameter(request.url, "buttonLinkOpeningOption")
                            .let { name -> LinkOpeningOption.values().firstOrNull { it.name == name } },
                        webViewTitle = null
                    )
                )
                onOrderDetails?.invoke(orderSummary)
                true
            }

            else -> false
        }
    }

    /**
     * Hosts are compared ignoring case. A URI with no host, or a base URL with no parsable host,
     * gives false.
     */
    private fun isEnvironmentUrl(uri: Uri): Boolean {
        val host = uri.host ?: return false
        val baseHost = Uri.parse(credentials.getBaseUrl()).host
        return baseHost != null && baseHost.equals(host, ignoreCase = true)
    }

    companion object {
        @JvmStatic
        fun getRequiredParameter(uri: Uri, name: String): String {
            return uri.getQueryParameter(name).takeIf { !it.isNullOrEmpty() }
                ?: "".also { Timber.d(Exception("did not receive payment parameter $name")) }
        }
    }
}
