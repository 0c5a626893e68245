/*
 * Fills a grid with one tile per ISwipeViewConfig, showing the label and letting the config put
 * its own icon into the tile's ImageView. Every call to getView inflates a fresh tile and ignores
 * convertView, which is why the ViewHolder lint warning is suppressed. If the user is not logged
 * in and the config is marked login-only, a lock badge is put on the icon.
 */
package at.billa.service.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import at.billa.international.czech.R;
import at.billa.service.config.ISwipeViewConfig;
import at.billa.service.importer.login.LoginHelper;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.List;

@SuppressLint("ViewHolder")
public class VtcGridViewAdapter extends ArrayAdapter<ISwipeViewConfig> {

    private LayoutInflater inflater;

    public VtcGridViewAdapter(Context context, List<ISwipeViewConfig> list) {
        // Resource id 0 is passed because getView inflates its own layout instead of using
        // ArrayAdapter's default.
        super(context, 0, list);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISwipeViewConfig cfg = getItem(position);
        View v = inflater.inflate(R.layout.view_griditem_vtc, parent, false);

        TextView viewById = (TextView) v.findViewById(R.id.view_gridview_tv);
        viewById.setVisibility(View.VISIBLE);
        viewById.setText(cfg.getLabel());

        // The config fills the icon view itself.
        cfg.setIcon((ImageView) v.findViewById(R.id.view_gridview_iv));

        if (!LoginHelper.getInstance(getContext()).isLogIn() && cfg.isLoginOnly()) {
            addBadge(v.findViewById(R.id.view_gridview_iv));
        }

        return v;
    }

    /**
     * Wraps the icon in a BadgeView showing the lock drawable at the bottom right with no margin.
     */
    private void addBadge(View badgee) {
        BadgeView badgeView = new BadgeView(getContext(), badgee);
        badgeView.setBackgroundResource(R.drawable.icon_lock);
        badgeView.setBadgeMargin(0);
        badgeView.setBadgePosition(BadgeView.POSITION_BOTTOM_RIGHT);
        badgeView.show();
    }


}
