/*
 * Binds home screen tiles from ISwipeViewConfig entries. Each tile shows an icon and a label, plus
 * a lock badge when the entry needs a login and the user is not logged in. A tap hands the entry
 * to the ClickReceiver, which also supplies the Context used for inflation and the login check.
 */
package at.billa.service.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.config.ISwipeViewConfig;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.view.viewHolders.HomeScreenViewHolder;

import java.util.List;

import org.droidparts.Injector;

public class HomeScreenRecyclerAdapter extends RecyclerView.Adapter<HomeScreenViewHolder> {

    @Override
    public HomeScreenViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Uses the context set in the constructor, so the constructor must already have run.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_homesscreen, viewGroup, false);
        HomeScreenViewHolder vh = new HomeScreenViewHolder(view);

        vh.badgeView.setFocusable(false);
        vh.badgeView.setFocusableInTouchMode(false);
        vh.badgeView.setTextColor(Color.WHITE);
        vh.badgeView.setBadgeBackgroundColor(Color.RED);
        vh.badgeView.setBackgroundResource(R.drawable.icon_lock);
        vh.badgeView.setBadgePosition(4);
        // The badge starts out visible; onBindViewHolder then shows or hides it for each item.
        vh.badgeView.show();

        return vh;
    }

    private List<ISwipeViewConfig> items;
    private ClickReceiver receiver;
    private Context context;


    public HomeScreenRecyclerAdapter(ClickReceiver receiver, List<ISwipeViewConfig> items) {
        Injector.inject(receiver.getContext(), this);
        context = receiver.getContext();
        this.items = items;
        this.receiver = receiver;
    }

    @Override
    public void onBindViewHolder(HomeScreenViewHolder viewHolder, int position) {
        ISwipeViewConfig config = items.get(position);
        config.setIcon(viewHolder.image);
        CharSequence labelDisplayString = config.getLabel();
        viewHolder.label.setText(labelDisplayString);

        // Login state is read on every bind, so the badge only changes when items are bound again.
        if (config.isLoginOnly() && !LoginHelper.getInstance(context).isLogIn()) {
            viewHolder.badgeView.show();
        } else {
            viewHolder.badgeView.hide();
        }

        // The entry is stored on the root view and read back when clicked, so a recycled holder
        // always opens the entry from its latest bind.
        viewHolder.root.setTag(R.id.quickbar_route_tag, config);
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receiver.openRoute((ISwipeViewConfig) view.getTag(R.id.quickbar_route_tag));
            }
        });

        viewHolder.image.setContentDescription(config.getLabel());
    }

    @Override
    public int getItemCount() {
        // A null item list counts as empty.
        return items != null ? items.size() : 0;
    }

    /**
     * Implemented by the host: it receives the tapped entry and supplies the Context.
     */
    public interface ClickReceiver {
        void openRoute(ISwipeViewConfig config);
        Context getContext();
    }
}
