// Stand-in for the sectioned-recyclerview library (the registry serves only a build against the old support
// library, not AndroidX): only the members the older app calls. Rows are laid out section by section, each
// section a header row followed by its items.
package com.afollestad.sectionedrecyclerview;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public static final int VIEW_TYPE_HEADER = -2;
    public static final int VIEW_TYPE_ITEM = -1;

    private boolean showHeadersForEmptySections = true;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section, boolean expanded);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public void shouldShowHeadersForEmptySections(boolean show) {
        showHeadersForEmptySections = show;
    }

    private boolean hasHeader(int section) {
        return showHeadersForEmptySections || getItemCount(section) > 0;
    }

    @Override
    public final int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += (hasHeader(s) ? 1 : 0) + getItemCount(s);
        }
        return count;
    }

    /** Section and position in it of a row: {section, -1} for a header, else {section, item}. */
    private int[] locate(int position) {
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int header = hasHeader(s) ? 1 : 0;
            int size = header + getItemCount(s);
            if (position < start + size) {
                return new int[]{s, position - start - header};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    public boolean isHeader(int position) {
        return locate(position)[1] < 0;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public final void onBindViewHolder(VH holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            onBindHeaderViewHolder(holder, at[0], true);
        } else {
            onBindViewHolder(holder, at[0], at[1], position);
        }
    }
}
