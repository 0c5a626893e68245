/*
 * Builds FragmentPaymentBinding from an inflated fragment_payment view. The app bar, info text,
 * loading bar and web view must all be present, and the root must be a ConstraintLayout or the
 * cast throws. When a view is missing, it throws instead of returning a partial binding, naming
 * the resource of the first missing id.
 */
package app.payment.ui

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.e0_2
import at.billa.international.czech.R
import com.lansano.otpublishers.headless.databinding.b_2
import databinding.FragmentPaymentBinding

internal object PaymentViewBinder : Function1<View, FragmentPaymentBinding> {
    override fun invoke(view: View): FragmentPaymentBinding {
        // Before each lookup, i is set to the id about to be checked, so on failure it holds the
        // first id whose result was null.
        var i = R.id.app_bar
        val appBar = e0_2.t(view, R.id.app_bar)
        if (appBar != null) {
            val appBarBinding = b_2.a(appBar)
            i = R.id.infoTextView
            val infoTextView = e0_2.t(view, R.id.infoTextView) as TextView?
            if (infoTextView != null) {
                i = R.id.loading
                val loading = e0_2.t(view, R.id.loading) as ProgressBar?
                if (loading != null) {
                    i = R.id.webView
                    val webView =
                        e0_2.t(view, R.id.webView) as WebView?
                    if (webView != null) {
                        val constraintLayout = view as ConstraintLayout
                        return FragmentPaymentBinding(
                            appBarBinding,
                            infoTextView,
                            loading,
                            webView
                        )
                    }
                }
            }
        }
        // Turns the missing id into its resource name for the message, for example app:id/loading.
        val name = view.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
