/*
 * Shows stores as rows of address and distance. Tapping either text opens that store's details
 * screen. setData copies stores into the adapter's own list, which onBindViewHolder and
 * getItemCount read.
 */
package at.billa.service.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.fragment.store.DetailsStoreFragment;
import at.billa.service.importer.store.model.Store;
import at.billa.service.view.viewHolders.StoreViewHolder;

import java.util.ArrayList;
import java.util.List;

public class StoresRecycleAdapter extends RecyclerView.Adapter<StoreViewHolder> {

    private Context mContext;
    private List<Store> data = new ArrayList<>();

    public StoresRecycleAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the contents, not the reference, so later changes to the caller's list don't reach
     * this adapter.
     */
    public void setData(final List<Store> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item, parent, false);
        return new StoreViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, int position) {
        final Store item = data.get(position);
        holder.storeStreet.setText(item.getStreet() + ", " + item.getZipCode() + " " + item.getCity());
        // A distance of 0 or less shows a dash. Otherwise the value is divided by 1000 and
        // formatted; for example, 1534 becomes " 1.53".
        if (item.getDistance() > 0f) {
            holder.storeDistance.setText(mContext.getResources().getString(R.string.storeDistanceFormat, String.format(" %4.2f", item.getDistance() / 1000)));
        } else {
            holder.storeDistance.setText(mContext.getResources().getString(R.string.storeDistanceFormat, "-"));
        }

        holder.storeStreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceWithDetails(item);
            }
        });

        holder.storeDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceWithDetails(item);
            }
        });
    }

    /**
     * Casts mContext to NavigationContainer, so the adapter must be created with such a context.
     */
    private void replaceWithDetails(final Store store) {
        Fragment detailStoreFragment = DetailsStoreFragment.newInstance(store);
        ((NavigationContainer) mContext).addContent(detailStoreFragment, true);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
