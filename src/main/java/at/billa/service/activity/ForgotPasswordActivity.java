/*
 * Shows the password-reset page from BillaProperties in a WebView with cookies and JavaScript
 * enabled. It logs the opened link to Firebase Analytics and closes with RESULT_CANCELED when the
 * close icon is tapped.
 */
package at.billa.service.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import at.billa.international.czech.R;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.webservices.BillaProperties;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(id = R.id.activity_forgot_password_wv)
    private WebView webView;
    /**
     * click = true makes droidparts register this activity as the icon's click listener, so taps
     * reach onClick.
     */
    @InjectView(click = true, id = R.id.activity_forgot_password_iv_btn_close)
    private ImageView close;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Must follow setContentView, because the injected views are looked up in the layout it
        // sets.
        Injector.inject(this);
        final String fullUrl = BillaProperties.getInstance().getUrlWebserivceForgotPassword();
        CookieManager.getInstance().setAcceptCookie(true);


        Bundle bundle = new Bundle();
        // The Firebase event "website_link" carries the page URL under the key "link_url".
        bundle.putString("link_url", fullUrl);
        FirebaseAnalytics.getInstance(this).logEvent("website_link", bundle);

        webView.loadUrl(fullUrl);

        webView.setWebViewClient(new MyWebViewClient());

        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseTracker.getInstance(this).TrackScreen("Forgot Password", getClass().getSimpleName());
    }

    @Override
    public void onClick(View view) {
        // The close icon is the only view wired to this listener, so no other view reaches this
        // method.
        if (view == close) {
            this.setResult(Activity.RESULT_CANCELED);
            ForgotPasswordActivity.this.finish();
        }
    }

    /**
     * Returning false lets the WebView load every link itself instead of handing it to another
     * app.
     */
    private static class MyWebViewClient extends WebViewClient {
        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

}
