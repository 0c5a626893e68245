package databinding

import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import at.billa.international.czech.R

/** The views of R.layout.fragment_payment: the toolbar and the payment provider's page. */
class FragmentPaymentBinding(val root: View, val appBar: Toolbar, val webView: WebView) {

    companion object {
        @JvmStatic
        fun bind(view: View): FragmentPaymentBinding =
            FragmentPaymentBinding(view, view.findViewById(R.id.payment_toolbar), view.findViewById(R.id.payment_webview))
    }
}
