/*
 * Holds the views of one quick bar entry, found once when the holder is created, and adds a badge
 * bound to the icon for the binder to fill.
 */
package at.billa.service.view.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;

import com.readystatesoftware.viewbadger.BadgeView;

/**
 * A quick bar entry: icon with its badge, and label; the whole entry is tappable.
 */
public class HomeScreenViewHolder extends RecyclerView.ViewHolder {

    public final View root;
    public final ImageView image;
    public final TextView label;
    public final BadgeView badgeView;

    public HomeScreenViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        image = itemView.findViewById(R.id.homescreen_item_iv_icon);
        label = itemView.findViewById(R.id.homescreen_item_tv_label);
        // One badge per holder, so a recycled holder keeps its badge, and each bind must set or
        // hide it for the new entry.
        badgeView = new BadgeView(itemView.getContext(), image);
    }
}
