package at.billa.service.fragment.vtc;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.fragment.TrackingFragment;

/**
 * Base of the club screens: on resume the toolbar shows the screen's title and its info icon.
 * Screens showing a code to scan raise the window to full brightness while shown.
 */
public abstract class VtcFragment extends TrackingFragment {

    private float screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;

    protected abstract String getTitle();

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof NavigationContainer) {
            ((NavigationContainer) getActivity()).getToolbar().setTitle(getTitle());
        }
        setToolbarInfoIcon();
    }

    /** The club screens show no info icon unless they say otherwise. */
    public void setToolbarInfoIcon() {
        if (getActivity() instanceof NavigationContainer) {
            View info = ((NavigationContainer) getActivity()).getToolbar().findViewById(R.id.toolbar_vtc_iv_info_icon);
            if (info != null) {
                info.setVisibility(View.GONE);
            }
        }
    }

    /** Shows when the screen's data was last updated, under the toolbar title. */
    protected void setUpdateFooterDate(String date) {
        if (getActivity() instanceof NavigationContainer) {
            ((NavigationContainer) getActivity()).getToolbar().setSubtitle(date);
        }
    }

    protected void maxScreenBrightness() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();
        screenBrightness = layout.screenBrightness;
        layout.screenBrightness = 1;
        window.setAttributes(layout);
    }

    protected void restoreScreenBrightness() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();
        layout.screenBrightness = screenBrightness;
        window.setAttributes(layout);
    }
}
