/*
 * Builds a vertical icon-and-label tile in code and binds it to an ISwipeViewConfig, which
 * supplies the icon, label, text colour and one of two background colours. The config loads the
 * badge under a cancellation token, and each refresh cancels the previous token so that only the
 * newest request stays live. The owner must call onResume and onPause: badge updates run only
 * while the tile is resumed, and it listens on the event bus only between those calls.
 */
package at.billa.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import at.billa.international.czech.R;
import at.billa.service.config.ISwipeViewConfig;
import at.billa.service.view.adapter.HomeScreenRecyclerAdapter;

import bolts.CancellationTokenSource;

import com.readystatesoftware.viewbadger.BadgeView;

import org.droidparts.annotation.bus.ReceiveEvents;
import org.droidparts.bus.EventBus;

/**
 * A home screen tile: icon with badge over a label, coloured by its config. A tap hands the
 * config to the fragment holding the tile when it is a ClickReceiver. While resumed, the badge is
 * updated again whenever the config's task message is posted.
 */
public class SwipeView extends LinearLayout {

    private final ImageView icon;
    private final TextView label;
    private final BadgeView badge;
    private ISwipeViewConfig config;
    private CancellationTokenSource badgeTask;
    /**
     * Guards updateBadge, so a setConfig made before onResume fills only the icon and label; the
     * badge follows on resume.
     */
    private boolean resumed;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        badge = new BadgeView(context, icon);
        setOnClickListener(this::onTap);
    }

    public void setConfig(ISwipeViewConfig config) {
        this.config = config;
        config.setIcon(icon);
        label.setText(config.getLabel());
        label.setTextColor(config.getTextColor());
        setBackgroundColor(ContextCompat.getColor(getContext(),
                config.getBackgroundColor() == ISwipeViewConfig.BACKGROUND_COLOR.RED ? R.color.billa_red_light : R.color.white));
        updateBadge();
    }

    public ISwipeViewConfig getConfig() {
        return config;
    }

    public void onResume() {
        resumed = true;
        EventBus.registerAnnotatedReceiver(this);
        updateBadge();
    }

    public void onPause() {
        resumed = false;
        EventBus.unregisterAnnotatedReceiver(this);
        if (badgeTask != null) {
            badgeTask.cancel();
        }
    }

    /**
     * Receives every event name posted on the bus; only the config's task message has any effect.
     */
    @ReceiveEvents
    private void onEvent(String name) {
        // The label is read again as well, so a label that depends on the finished task shows its
        // new text.
        if (config != null && name.equals(config.getTaskMessage())) {
            label.setText(config.getLabel());
            updateBadge();
        }
    }

    private void updateBadge() {
        if (config == null || !resumed) {
            return;
        }
        // Cancels the earlier token, so a badge load that checks it stops before it can overwrite
        // the newer result.
        if (badgeTask != null) {
            badgeTask.cancel();
        }
        badgeTask = new CancellationTokenSource();
        config.setBadge(badgeTask.getToken(), badge);
    }

    private void onTap(View v) {
        if (config == null) {
            return;
        }
        // The tile must sit inside a fragment's view, because findFragment throws otherwise; a tap
        // does nothing when that fragment is not a ClickReceiver.
        Fragment fragment = FragmentManager.findFragment(this);
        if (fragment instanceof HomeScreenRecyclerAdapter.ClickReceiver) {
            ((HomeScreenRecyclerAdapter.ClickReceiver) fragment).openRoute(config);
        }
    }
}
