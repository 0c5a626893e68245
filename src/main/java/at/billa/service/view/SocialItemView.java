/*
 * Tappable social link row inflated from view_social_item; XML attributes give its icon, label and
 * router action, and a tap on the root opens the action via RouterConfig.
 */
package at.billa.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.billa.international.czech.R;
import at.billa.service.utils.RouterConfig;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;

public class SocialItemView extends FrameLayout implements View.OnClickListener {
    @InjectView(id = R.id.social_item_rl_root)
    private RelativeLayout socialItemRoot;

    @InjectView(id = R.id.icon_social_iv)
    private ImageView icon;

    @InjectView(id = R.id.label_social_tv)
    private TextView label;

    private String action;

    public SocialItemView(Context context) {
        super(context);

        init();
    }

    public SocialItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
        postInit(attrs);
    }

    public SocialItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
        postInit(attrs);
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_social_item, this, true);
        // Binds the annotated fields from the inflated layout; postInit and the click wiring
        // depend on them.
        Injector.inject(this, this);

        socialItemRoot.setOnClickListener(this);
    }

    /**
     * Reads the MenuItemView styleable: index 0 action, 2 icon, 3 label; index 1 is not read here.
     * Without attributes, as in the one-argument constructor, action stays null.
     */
    private void postInit(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MenuItemView);
            Drawable iconDrawable = a.getDrawable(2);
            icon.setImageDrawable(iconDrawable);
            CharSequence labelText = a.getText(3);
            label.setText(labelText);
            action = a.getString(0);
            // The TypedArray is released to the pool after the last read.
            a.recycle();
        }
    }

    /**
     * Subclasses use these to reach the label and the action string read from attributes.
     */
    protected TextView getLabel() {
        return label;
    }

    protected String getAction() {
        return action;
    }

    @Override
    public void onClick(View v) {
        RouterConfig.getInstance().open(getContext(), action);
    }
}
