/*
 * Describes one home or club tile. The builder sets the fields, and the view reads them back
 * through ISwipeViewConfig: icon and label come from providers, and routing, login requirement,
 * colours and animation are plain values. The badge is filled through an optional async action
 * that the caller can cancel. Unset fields keep the defaults below.
 */
package at.billa.service.config;

import android.graphics.Color;
import android.widget.ImageView;

import bolts.CancellationToken;
import bolts.Task;

import com.readystatesoftware.viewbadger.BadgeView;

/**
 * One tile as the builders of HomeScreenData and BbcScreenData set it up. A tile without a badge
 * action leaves its badge as it is.
 */
public class SwipeViewConfig implements ISwipeViewConfig {

    /**
     * Fills or updates a badge asynchronously and completes with the badge view to show.
     */
    public interface BadgeAction {
        Task<BadgeView> run(BadgeView badgeView);
    }

    private IconProvider icon;
    private LabelProvider labelProvider;
    private String routingUrl;
    private String taskMessage;
    private boolean loginOnly;
    /**
     * Tiles animate in unless the builder turns it off, on white with black text.
     */
    private boolean animateIn = true;
    private BACKGROUND_COLOR backgroundColor = BACKGROUND_COLOR.WHITE;
    private int textColor = Color.BLACK;
    private BadgeAction badgeAction;

    @Override
    public boolean isAnimatIn() {
        return animateIn;
    }

    @Override
    public boolean isLoginOnly() {
        return loginOnly;
    }

    @Override
    public void setIcon(ImageView imageView) {
        // Without an icon provider the image view is left untouched.
        if (icon != null) {
            icon.setIcon(imageView);
        }
    }

    @Override
    public String getTaskMessage() {
        return taskMessage;
    }

    /** Runs the badge action unless the token is already cancelled. */
    @Override
    public Task<BadgeView> setBadge(CancellationToken ct, BadgeView badgeView) {
        // Both a missing action and a cancelled token complete at once with the same badge. A null
        // token counts as not cancelled.
        if (badgeAction == null || (ct != null && ct.isCancellationRequested())) {
            return Task.forResult(badgeView);
        }
        return badgeAction.run(badgeView);
    }

    @Override
    public CharSequence getLabel() {
        // Without a label provider the label is null.
        return labelProvider == null ? null : labelProvider.getLabel();
    }

    @Override
    public String getRoutingUrl() {
        return routingUrl;
    }

    @Override
    public BACKGROUND_COLOR getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    /**
     * Every setter writes straight into one config created with the builder.
     */
    public static class SwipeViewConfigBuilder {
        private final SwipeViewConfig config = new SwipeViewConfig();

        public void setIcon(IconProvider icon) {
            config.icon = icon;
        }

        public void setLabelProvider(LabelProvider labelProvider) {
            config.labelProvider = labelProvider;
        }

        public void setRoutingUrl(String routingUrl) {
            config.routingUrl = routingUrl;
        }

        public void setTaskMessage(String taskMessage) {
            config.taskMessage = taskMessage;
        }

        public void setIsLoginOnly(boolean loginOnly) {
            config.loginOnly = loginOnly;
        }

        public void setAnimateIn(boolean animateIn) {
            config.animateIn = animateIn;
        }

        public void setBackgroundColor(BACKGROUND_COLOR backgroundColor) {
            config.backgroundColor = backgroundColor;
        }

        public void setTextColor(int textColor) {
            config.textColor = textColor;
        }

        public void setBadgeAction(BadgeAction badgeAction) {
            config.badgeAction = badgeAction;
        }

        /**
         * Returns that same instance rather than a copy, so setters called after build still
         * change the config already handed out.
         */
        public SwipeViewConfig build() {
            return config;
        }
    }
}
