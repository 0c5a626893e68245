package at.billa.service.view.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;

/**
 * A row of the legal or social list: icon and name; the whole row is tappable.
 */
public class MoreInfoViewHolder extends RecyclerView.ViewHolder {

    public final View root;
    public final ImageView infoUrlIcon;
    public final TextView infoUrlName;

    public MoreInfoViewHolder(View itemView) {
        super(itemView);
        root = itemView;
        infoUrlIcon = itemView.findViewById(R.id.moreinfo_item_iv_icon);
        infoUrlName = itemView.findViewById(R.id.moreinfo_item_tv_name);
    }
}
