package digital.riag.appsolution.webview

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import app.auth.WebViewFragment
import app.di.WebViewComponent
import app.di.WebViewComponentHolder

/**
 * The in-app web page: hosts [WebViewFragment] on the page its caller names, as "URL" (with its
 * "TITLE") or as the link itself, "URL_INT" (the website's app-redirect links, MainActivity).
 */
class WebViewActivity : AppCompatActivity() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        viewModelFactory = (WebViewComponentHolder.getComponent(this) as WebViewComponent).viewModelFactoryProvider.get()
        super.onCreate(savedInstanceState)
        intent.getStringExtra("TITLE")?.let { title = it }
        if (savedInstanceState == null) {
            val url = intent.getStringExtra("URL")
                ?: IntentCompat.getParcelableExtra(intent, "URL_INT", Uri::class.java).toString()
            supportFragmentManager.commit {
                replace(android.R.id.content, WebViewFragment::class.java, bundleOf("URL" to url))
            }
        }
    }
}
