/*
 * Holds the two text views of a store row, found by id once when the holder is created, so the
 * adapter can set street and distance without searching the row's views again.
 */
package at.billa.service.view.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;

/**
 * A store row: its address and distance.
 */
public class StoreViewHolder extends RecyclerView.ViewHolder {

    public final TextView storeStreet;
    public final TextView storeDistance;

    public StoreViewHolder(View itemView) {
        super(itemView);
        storeStreet = itemView.findViewById(R.id.store_item_tv_street);
        storeDistance = itemView.findViewById(R.id.store_item_tv_distance);
    }
}
