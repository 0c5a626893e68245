// Stand-in for the ViewBadger library (not served by any registry): only the members the older app calls.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small text badge over a target view. show() wraps the target in a FrameLayout (once) and puts
 * the badge in a corner of it; hide() hides the badge.
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;

    private final View target;
    private int position = POSITION_TOP_RIGHT;
    /**
     * Starts at 0 in this stub, while the library's BadgeView defaults to a 5dp margin.
     */
    private int margin;

    /**
     * The library wraps the target in a FrameLayout in its constructor, but this stub waits until
     * the first show().
     */
    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        setVisibility(GONE);
    }

    public View getTarget() {
        return target;
    }

    public void setBadgePosition(int position) {
        this.position = position;
    }

    public void setBadgeMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Paints a plain rectangle, where the library draws a rounded-corner shape in this colour.
     */
    public void setBadgeBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void show() {
        if (getParent() == null && target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, lp);
            container.addView(target);
            container.addView(this);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (position) {
            case POSITION_TOP_LEFT: lp.gravity = android.view.Gravity.TOP | android.view.Gravity.START; break;
            case POSITION_BOTTOM_LEFT: lp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.START; break;
            case POSITION_BOTTOM_RIGHT: lp.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.END; break;
            default: lp.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
        }
        lp.setMargins(margin, margin, margin, margin);
        setLayoutParams(lp);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShown() {
        return getVisibility() == VISIBLE;
    }
}
