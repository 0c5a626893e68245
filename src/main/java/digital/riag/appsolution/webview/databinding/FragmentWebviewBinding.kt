package digital.riag.appsolution.webview.databinding

import android.webkit.WebView
import android.widget.ProgressBar
import digital.riag.appsolution.common.view.StatusView

/** The views of R.layout.fragment_webview (made by app.auth.WebviewBindingFactory). */
class FragmentWebviewBinding(
    val statusView: StatusView,
    val webView: WebView,
    val webViewProgressBar: ProgressBar,
)
