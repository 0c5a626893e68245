/*
 * Email and password sign-in screen. A valid form is sent to AuthApiTask. On success the token is
 * saved, the customer is refreshed and checked for active membership, communication settings are
 * fetched and OneSignal gets the customer number. The activity then finishes with RESULT_OK, which
 * may open a route passed as ROUTE_ACTION. Failures show a toast and log out through LoginHelper.
 * Registration, code activation and password reset open their Config URLs in custom tabs.
 */
package at.billa.service.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import at.billa.international.czech.R;
import at.billa.service.config.Config;
import at.billa.service.importer.login.CustomerTask;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.login.model.User;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.tracking.Tracker;
import at.billa.service.utils.InActiveMemberManager;
import at.billa.service.utils.RouterConfig;
import at.billa.service.utils.UIUtils;
import at.billa.service.webservices.auth.AuthApiTask;
import at.billa.service.webservices.general.AccountManagerWrapper;
import at.service.rewe.authapi.model.CustomerToken;
import at.service.rewe.bizapi.model.CommunicationSettingsModel;

import bolts.Continuation;
import bolts.Task;

import com.onesignal.OneSignal;

import java.io.IOException;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.bus.EventBus;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    @InjectView(id = R.id.activity_login_acet_email)
    private EditText email;
    @InjectView(id = R.id.activity_login_acet_pw)
    private EditText password;
    /**
     * Views marked click = true get this activity as their click listener, so their taps arrive in
     * onClick.
     */
    @InjectView(click = true, id = R.id.activity_login_tv_btn_send)
    private TextView sendLogin;
    @InjectView(click = true, id = R.id.activity_login_iv_btn_close)
    private ImageView close;
    @InjectView(click = true, id = R.id.activity_login_tv_btn_register)
    private TextView register;
    @InjectView(click = true, id = R.id.activity_login_tv_btn_activate)
    private TextView activateCode;
    @InjectView(click = true, id = R.id.activity_login_tv_btn_recover_pw)
    private TextView recoverPassword;

    /**
     * Created in onCreate; supplies the URLs for register, activateCode and recoverPassword.
     */
    private Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Injector.inject(this);
        config = new Config(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tracker.getInstance(this).trackActivityStart(this);
        // Paired with the unregister call in onStop, so the activity receives bus events only
        // while it is started.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseTracker.getInstance(this).TrackScreen("Login", LoginActivity.this.getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Tracker.getInstance(this).trackActivityStop(this);
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // About 1.5 s after each resume, focus and an accessibility focus event go to the label
        // view, so a screen reader starts reading there.
        new Handler().postDelayed(() -> {
            View labelView = findViewById(R.id.activity_login_tv_label);
            labelView.requestFocus();
            labelView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }, 1500);
    }

    @Override
    public void onClick(View view) {
        if (view == sendLogin) {
            login();
        } else if (view == activateCode) {
            activateCode();
        } else if (view == register) {
            register();
        } else if (view == close) {
            finish(Activity.RESULT_CANCELED);
        } else if (view == recoverPassword) {
            recoverPassword();
        }
    }

    private void recoverPassword() {
        UIUtils.showCustomTabs(config.getPasswordResetUrl(), this);
    }

    /**
     * With RESULT_OK and a ROUTE_ACTION extra, no result is set. Instead the route is opened from
     * a delayed post about 300 ms later, after finish() below has already run, with this activity
     * as context. In every other case resultCode is set before finishing.
     */
    public void finish(int resultCode) {
        if (getIntent() != null && getIntent().hasExtra("ROUTE_ACTION") && resultCode == Activity.RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RouterConfig.getInstance().open(LoginActivity.this, getIntent().getStringExtra("ROUTE_ACTION"));
                }
            }, 300);
        } else {
            setResult(resultCode);
        }

        finish();
    }

    public void register() {
        UIUtils.showCustomTabs(config.getRegistrationUrl(), this);
    }

    public void activateCode() {
        UIUtils.showCustomTabs(config.getReferenceUrl(), this);
    }

    private void login() {
        String emailText = email.getText().toString();
        String passwordText = password.getText().toString();

        // The inputs stay disabled while the request runs; the last continuation enables them
        // again.
        if (isValid(emailText, passwordText)) {
            email.setEnabled(false);
            password.setEnabled(false);
            sendLogin.setEnabled(false);

            final LoginHelper instance = LoginHelper.getInstance(this);

            AuthApiTask.getInstance(this).login(emailText, passwordText)
                    .continueWith(task -> {
                        if (task.isFaulted()) {
                            informUserFailLogin();
                            instance.logout();
                            // Rethrowing keeps the task faulted, so the onSuccess step is skipped
                            // and only the final continuation runs.
                            throw task.getError();
                        }

                        return task.getResult();
                    })
                    .onSuccess(task -> {
                        try {
                            // An IOException from loginSuccess is handled the same way as a failed
                            // login.
                            loginSuccess(task.getResult());
                        } catch (IOException e) {
                            informUserFailLogin();
                            instance.logout();
                        }
                        return null;
                    })
                    .continueWith(task -> {
                        email.setEnabled(true);
                        password.setEnabled(true);
                        sendLogin.setEnabled(true);
                        // Runs on the UI thread whether the login succeeded or failed, because
                        // continueWith runs whatever the previous task's outcome.
                        return null;
                    }, Task.UI_THREAD_EXECUTOR);

        } else {

            // Each field gets its own error. For example, an empty password together with an email
            // text lacking an @ marks both fields.
            if (TextUtils.isEmpty(emailText) || !Patterns.EMAIL_ADDRESS.matcher(emailText).matches()) {
                email.setError(getString(R.string.login_missing_email));
            }

            if (TextUtils.isEmpty(passwordText)) {
                password.setError(getString(R.string.login_missing_password));
            }

        }

    }

    private void informUserFailLogin() {
        runOnUiThread(() -> {
            Toast toast = Toast.makeText(LoginActivity.this, R.string.activity_login_error, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    /**
     * Can run off the UI thread. A null user means updateCustomer has already told the user what
     * happened, so neither the settings request nor push registration happens. Push registration
     * starts right after the settings request is made, without waiting for it to complete.
     */
    private void loginSuccess(CustomerToken token) throws IOException {
        new AccountManagerWrapper(this).saveToken(token);
        final User user = updateCustomer();
        if (user != null) {
            CustomerTask customerTask = new CustomerTask();
            customerTask.getCommunicationSettings(this)
                    .onSuccess((Continuation<CommunicationSettingsModel, Object>) task -> {

                        CommunicationSettingsModel model = task.getResult();

                        // Finishes with RESULT_OK, which can open a pending ROUTE_ACTION.
                        finish(Activity.RESULT_OK);
                        return null;
                    }, Task.UI_THREAD_EXECUTOR);

            registerForPushNotification(user.getUserNumber());
        }
    }

    private void registerForPushNotification(String customerNumber) {
        // Links this device's OneSignal subscription to the customer number, so pushes can target
        // that customer.
        OneSignal.setExternalUserId(customerNumber);
    }

    /**
     * Refreshes the customer for the entered email and falls back to the user LoginHelper already
     * holds when the refresh returns null. It logs out and returns null when no user is found or
     * the user is not an active member. For an inactive member a dialog is shown, and closing it
     * finishes with RESULT_OK, which can still open a pending ROUTE_ACTION.
     */
    private User updateCustomer() throws IOException {
        CustomerTask customerTask = new CustomerTask();
        User user = customerTask.updateCustomer(this, email.getText().toString());
        final LoginHelper helper = LoginHelper.getInstance(this);
        if (user == null) {
            user = helper.getUser();
        }
        if (user == null) {
            informUserFailLogin();
            helper.logout();
            return null;
        }


        if (!user.isActiveMember()) {
            helper.logout();
            runOnUiThread(() -> {
                InActiveMemberManager inActiveMemberManager = new InActiveMemberManager(LoginActivity.this);
                Dialog inactivDialog = inActiveMemberManager.getInactivDialog();
                inactivDialog.setOnDismissListener(di -> finish(Activity.RESULT_OK));
                inactivDialog.show();
            });

            return null;
        }

        return user;
    }

    /**
     * True only when both fields are non-empty and the whole email text matches Android's
     * EMAIL_ADDRESS pattern; the text is not trimmed, so surrounding spaces make the match fail.
     */
    private boolean isValid(String emailText, String passwordText) {
        return !TextUtils.isEmpty(emailText) && !TextUtils.isEmpty(passwordText)
                && Patterns.EMAIL_ADDRESS.matcher(emailText).matches();
    }

}
