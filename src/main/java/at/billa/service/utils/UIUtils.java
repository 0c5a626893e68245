package at.billa.service.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import at.billa.international.czech.R;

public final class UIUtils {

    private UIUtils() {
    }

    /** Height of the system status bar in pixels, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showToastCenter(Activity activity, int message) {
        showToastCenter(activity, activity.getString(message));
    }

    public static void showToastCenter(Activity activity, CharSequence message) {
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Opens the url in a Custom Tab in the app's colour; an empty url opens nothing. */
    public static void showCustomTabs(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(context, R.color.billa_yellow_primary))
                .setShowTitle(true)
                .build()
                .launchUrl(context, Uri.parse(url));
    }

    /** Fades the field out, empties it and fades it back in. */
    public static void clearEditTextWithAnimation(final EditText editText) {
        editText.animate().alpha(0f).setDuration(150).withEndAction(() -> {
            editText.setText("");
            editText.animate().alpha(1f).setDuration(150);
        });
    }

    /** Colours the buttons of a dialog once it shows: in the given colour, else in the app's red. */
    public static class OnShowListener implements DialogInterface.OnShowListener {
        private final AlertDialog dialog;
        private final Integer color;

        public OnShowListener(AlertDialog dialog, Integer color) {
            this.dialog = dialog;
            this.color = color;
        }

        @Override
        public void onShow(DialogInterface d) {
            int c = color != null ? color : ContextCompat.getColor(dialog.getContext(), R.color.billa_red_light);
            for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
                Button button = dialog.getButton(which);
                if (button != null) {
                    button.setTextColor(c);
                }
            }
        }
    }
}
