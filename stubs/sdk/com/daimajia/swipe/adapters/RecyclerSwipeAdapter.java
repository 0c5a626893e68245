// Stand-in for the AndroidSwipeLayout library (not served by any registry): only the members the older app
// calls. Keeps one open item at a time when asked to.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final ItemManager mItemManger = new ItemManager();

    public abstract int getSwipeLayoutResourceId(int position);

    public static class ItemManager {

        private final List<SwipeLayout> shown = new ArrayList<>();

        public void bindView(SwipeLayout layout, int position) {
            if (!shown.contains(layout)) shown.add(layout);
        }

        public void closeAllExcept(SwipeLayout layout) {
            for (SwipeLayout s : new ArrayList<>(shown)) if (s != layout) s.close();
        }

        public void closeAllItems() {
            for (SwipeLayout s : new ArrayList<>(shown)) s.close();
        }

        public void removeShownLayouts(SwipeLayout layout) {
            shown.remove(layout);
        }
    }
}
