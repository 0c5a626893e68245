/*
 * Launch trampoline: it opens the intent's "route" extra through RouterConfig, or otherwise starts
 * MainActivity, and then always finishes at once.
 */
package at.billa.service.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import at.billa.service.utils.RouterConfig;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // redirect returns true only when it opened a route, so MainActivity starts only without
        // one.
        if (!redirect(getIntent())) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        redirect(intent);
    }

    /**
     * Only the presence of the "route" extra is checked; its value goes to RouterConfig as is.
     */
    private boolean redirect(Intent intent) {
        if (intent != null && (intent.hasExtra("route"))) {
            RouterConfig.getInstance().open(this, intent.getStringExtra("route"));
            return true;
        }

        return false;
    }
}
