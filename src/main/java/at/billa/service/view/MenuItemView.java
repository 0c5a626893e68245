/*
 * Compound menu row inflated from view_menuitem, whose child views are bound into annotated
 * fields. XML attributes supply its icon, label, divider colour and a router action, and a tap on
 * the root row opens that action through RouterConfig. Subclasses reach the label, extra icon and
 * action through the accessors.
 */
package at.billa.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import at.billa.international.czech.R;
import at.billa.service.utils.RouterConfig;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;

public class MenuItemView extends FrameLayout implements View.OnClickListener {
    @InjectView(id = R.id.menu_item_rl_root)
    private RelativeLayout menuItemRoot;

    @InjectView(id = R.id.icon_menu_iv)
    private ImageView icon;

    @InjectView(id = R.id.label_menu_tv)
    private TextView label;

    @InjectView(id = R.id.extra_icon_menu_iv)
    private ImageView extraIcon;

    @InjectView(id = R.id.divider_menu_v)
    private View divider;

    private String action;

    public MenuItemView(Context context) {
        super(context);

        init();
    }

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
        postInit(attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        postInit(attrs);
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_menuitem, this, true);
        // Must run before postInit and the click wiring, which use the injected fields.
        Injector.inject(this, this);

        menuItemRoot.setOnClickListener(this);
    }

    /**
     * Indices are positions in the MenuItemView styleable: 0 action, 1 divider colour defaulting
     * to white, 2 icon, 3 label. The one-argument constructor skips this, leaving action null.
     */
    private void postInit(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MenuItemView);
            Drawable iconDrawable = a.getDrawable(2);
            icon.setImageDrawable(iconDrawable);
            CharSequence labelText = a.getText(3);
            label.setText(labelText);
            @ColorInt int dividerColor = a.getColor(1, Color.WHITE);
            divider.setBackgroundColor(dividerColor);
            action = a.getString(0);
            // Returns the TypedArray to the framework pool; it must not be read afterwards.
            a.recycle();
        }
    }

    protected TextView getLabel() {
        return label;
    }

    public ImageView getExtraIcon() {
        return extraIcon;
    }

    /**
     * Null until postInit has read attributes.
     */
    protected String getAction() {
        return action;
    }

    @Override
    public void onClick(View v) {
        RouterConfig.getInstance().open(getContext(), action);
    }
}
