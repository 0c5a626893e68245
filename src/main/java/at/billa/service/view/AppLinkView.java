/*
 * Menu item that opens another app through the router when it is installed, and otherwise shows a
 * Play Store dialog, taking the package name from the item's action. While attached, each instance
 * listens on the event bus and for app-list changes. Once its label is laid out, it records the
 * widest label right edge in a static field shared by all instances. It then broadcasts an event
 * so every attached item moves its extra icon to that same margin. The extra icon is shown only
 * for apps not installed.
 */
package at.billa.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import at.billa.service.applink.AppInstalledHandler;
import at.billa.service.applink.PlayStoreDialog;
import at.billa.service.utils.PlayStoreUtils;
import at.billa.service.utils.RouterConfig;

import org.droidparts.annotation.bus.ReceiveEvents;
import org.droidparts.bus.EventBus;

public class AppLinkView extends MenuItemView implements AppInstalledHandler.AppUpdateListener {
    /**
     * Runs after the superclass constructor, so the action read from XML attributes is already
     * set; with no attributes it is null.
     */
    private String packageName = getPackageName();
    private String title;
    /**
     * Largest label right edge seen across all instances; used as the common left margin of every
     * extra icon.
     */
    private static int right;

    public AppLinkView(Context context) {
        this(context, null, -1);
    }

    public AppLinkView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AppLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        title = getLabel().getText().toString();
    }

    @Override
    public void onClick(View v) {
        openApp(getContext(), title, packageName);
    }

    public void openApp(Context context, String title, String packageName) {
        if (PlayStoreUtils.isInstalled(context, packageName)) {

            RouterConfig.getInstance().open(context, getAction());

        } else {
            PlayStoreDialog.newInstance(context, title, packageName).show();
        }
    }

    /**
     * Drops the first four characters of the action; a non-null action must have at least four
     * characters.
     */
    private String getPackageName() {
        String action = getAction();
        if (action == null) {
            return null;
        }
        return action.substring(4, action.length());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.registerAnnotatedReceiver(this);

        // Install and uninstall notifications reach appListChanged, which re-runs the icon check;
        // both registrations are undone on detach.
        AppInstalledHandler.getInstance().addAppIstalledListener(this);
        checkExtraIcon();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregisterAnnotatedReceiver(this);

        AppInstalledHandler.getInstance().removeAppIstalledListener(this);
    }

    private void checkExtraIcon() {
        TextView label = getLabel();
        label.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // A right edge of zero means the label is not laid out yet, so the
                        // listener stays registered and retries on a later frame.
                        if (label.getRight() != 0) {
                            if (right < label.getRight()) {
                                right = label.getRight();
                            }

                            // Every attached AppLinkView receives this and applies the shared
                            // margin, so icons laid out earlier also move to the new widest edge.
                            EventBus.postEvent("UPDATE_EXTRA_ICON");
                            label.getViewTreeObserver().removeOnPreDrawListener(this);

                            if (PlayStoreUtils.isInstalled(getContext(), packageName)) {
                                getExtraIcon().setVisibility(GONE);
                            } else {
                                getExtraIcon().setVisibility(VISIBLE);
                            }
                        }
                        return true;
                    }
                });
    }

    @ReceiveEvents(name = "UPDATE_EXTRA_ICON")
    private void updateExtraIcon() {
        View extraIcon = getExtraIcon();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) extraIcon.getLayoutParams();
        layoutParams.leftMargin = right;
        // The parent must re-layout for the changed margin to take effect.
        extraIcon.getParent().requestLayout();
    }

    @Override
    public void appListChanged() {
        checkExtraIcon();
    }
}
