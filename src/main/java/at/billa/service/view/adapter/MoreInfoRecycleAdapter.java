/*
 * Lists MoreInfoUrl entries as rows with a name and an icon. Tapping a row opens that entry's URL
 * through RouterConfig, using the context given to the constructor.
 */
package at.billa.service.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.model.MoreInfoUrl;
import at.billa.service.utils.RouterConfig;
import at.billa.service.view.viewHolders.MoreInfoViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoRecycleAdapter extends RecyclerView.Adapter<MoreInfoViewHolder> {

    private Context mContext;
    /**
     * The adapter owns this list: it is created here, and setData only refills it and never
     * replaces it.
     */
    private List<MoreInfoUrl> data = new ArrayList<>();

    public MoreInfoRecycleAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * show here. It does not notify the RecyclerView. A null argument makes addAll throw after the
     * list has already been cleared.
     */
    public void setData(List<MoreInfoUrl> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public MoreInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_moreinfo_item, parent, false);

        return new MoreInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MoreInfoViewHolder holder, int position) {
        MoreInfoUrl moreInfoUrl = data.get(position);

        holder.infoUrlName.setText(moreInfoUrl.getName());
        holder.infoUrlIcon.setImageResource(moreInfoUrl.getIcon());

        // The lambda captures the entry bound at this position, so each rebind installs a listener
        // for the new entry.
        holder.root.setOnClickListener(v -> RouterConfig.getInstance().open(mContext, moreInfoUrl.getUrl()));

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
