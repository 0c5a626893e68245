/*
 * Entry home screen: shows the home fragment, asks for location permissions, and may handle a
 * registration verification link that opened the app. Permission state is shared across launches
 * through the "UserData" preference "showPermissionsDialog": a refused request sets it, and on a
 * later start it allows an explanation dialog before asking again. When the launching intent
 * carries a hierarchical URI, its "code" and "state" query values go to a customer verification
 * task, whose result chooses a popup unless a user is already logged in. On resume, the welcome
 * line shows the user's first name or is hidden.
 */
package at.billa.service.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import at.billa.international.czech.R;
import at.billa.service.activity.themes.ActivityTransparent;
import at.billa.service.config.Config;
import at.billa.service.fragment.HomeScreenFragment;
import at.billa.service.importer.login.CustomerTask;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.login.model.User;
import at.billa.service.utils.RouterConfig;
import at.billa.service.utils.VersionUtils;
import at.service.rewe.webkit.model.CustomerVerifyResponse;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import org.droidparts.util.L;

import timber.log.Timber;

public class MainActivity extends ActivityTransparent {

    /**
     * Requested together under request code 1; getPermissionCheck treats them as one group, so a
     * missing one counts as missing for the whole group.
     */
    String[] permissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            "com.google.android.providers.gsf.permission.READ_GSERVICES"};

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.i("XXX:" + intent.getBooleanExtra("notification", false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("XXX:mainActivityCreated");
        replaceContent(new HomeScreenFragment());

        // Requests only if some permission in the group is missing; with the explanation dialog
        // shown, the request waits for its OK button.
        if (getPermissionCheck() != PackageManager.PERMISSION_GRANTED) {
            // When the explanation dialog is shown, its OK button makes the request instead.
            if (!shouldShowRequest()) {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }

        // Lays the content out under the status bar; from Marshmallow the second call replaces the
        // first flags with the same set plus dark status bar icons.
        if (VersionUtils.isKitkatOrNewer()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (VersionUtils.isMarshmallowOrNewer()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Only a hierarchical data URI, such as an http or custom-scheme link with a path, is read
        // for the "code" and "state" query parameters.
        Uri uri = getIntent().getData();
        if (uri != null && uri.isHierarchical()) {
            uri = Uri.parse(getIntent().getDataString());
            String code = uri.getQueryParameter("code");
            String state = uri.getQueryParameter("state");
            new CustomerTask().verifyCustomerTask(this,code, state).onSuccess(task -> {
                // A logged-in user gets no popup, whatever the verification returned.
                if (LoginHelper.getInstance(MainActivity.this).isLogIn()) {
                    Timber.i("onCreate: user is logged in: skip dialog");
                    return false;
                }
                CustomerVerifyResponse response = task.getResult();
                if (response == null) {
                    return null;
                }
                // On success, the OK button routes to the in-app login; on failure, the first
                // error's message is shown with a plain OK button.
                if (response.isSuccess()) {
                    Timber.i("ShowRegistrationConfirmationPopup:show login dialog");
                    ShowRegistrationConfirmationPopup(response.getApiResult().getMessage(),
                            (dialog, which) -> RouterConfig.getInstance().open(MainActivity.this, "inapp/login"));
                } else {
                    Timber.i("ShowRegistrationConfirmationPopup:show error dialog");
                    ShowRegistrationConfirmationPopup(response.getErrors().get(0).getMessage(), null);
                }
                return true;
            });
        }
    }

    /**
     * Each check returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so OR-ing them stays 0
     * only if every permission is granted; for example 0 | -1 | 0 gives -1.
     */
    private int getPermissionCheck() {
        int permissionCheck = 0;
        for (String permission : permissions) {
            permissionCheck |= ContextCompat.checkSelfPermission(this, permission);
        }
        return permissionCheck;
    }

    /**
     * Shows the rationale only after an earlier refusal was recorded and the system still allows a
     * rationale for coarse location; returns true when the dialog took over the request.
     */
    private boolean shouldShowRequest() {
        SharedPreferences preferences = getSharedPreferences("UserData", MODE_PRIVATE);
        boolean showDialog = preferences.getBoolean("showPermissionsDialog", false);
        if (showDialog && (ActivityCompat.shouldShowRequestPermissionRationale(this
                , Manifest.permission.ACCESS_COARSE_LOCATION))) {
            showMessageOKCancel(getString(R.string.permissions_request_message), (dialog, which) -> ActivityCompat.requestPermissions(MainActivity.this, permissions, 1));
            return true;
        }
        return false;
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.OK, okListener)
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show();
    }

    @Override
    public void onResume() {
        // Runs before super.onResume so the welcome text is set before the activity becomes
        // interactive; the visible case needs a display name but shows the first name.
        User user = LoginHelper.getInstance(this).getUser();
        TextView welcomeTv = (TextView) findViewById(R.id.welcomeTextView);
        if (user != null && user.getDisplayName() != null) {
            welcomeTv.setVisibility(View.VISIBLE);
            welcomeTv.setText(HtmlCompat.fromHtml(getString(R.string.homescreen_welcome_message, user.getFirstName()), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            welcomeTv.setVisibility(View.GONE);
        }
        super.onResume();
    }

    private void ShowRegistrationConfirmationPopup(final String message, DialogInterface.OnClickListener clickListener) {
        // Posted to the UI thread because it is called from the verification task's continuation,
        // which has no executor given.
        runOnUiThread(() -> new MaterialAlertDialogBuilder(MainActivity.this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.general_ok), clickListener)
                .show());

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Checks the whole group again instead of grantResults; any permission still missing
        // records the refusal, so the next launch can explain before asking.
        if (requestCode == 1) {
            if (getPermissionCheck() != PackageManager.PERMISSION_GRANTED) {
                SharedPreferences.Editor preferences = getSharedPreferences("UserData", MODE_PRIVATE).edit();
                preferences.putBoolean("showPermissionsDialog", true);
                preferences.apply();
            }
        }
    }

    /**
     * Supplies the home screen background URL from the CMS config to the URL loader in
     * NavigationContainer.
     */
    @Override
    public void setBackground(Config config) {
        setBackground(config.getBackgroundHomeScreen());
    }


}
