// Stand-in for the AndroidSwipeLayout library (not served by any registry): only the members the older app
// calls. A FrameLayout whose first child is the surface; open() shows the drag view of an edge, close()
// hides it, and the listeners hear of both.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Touch drags do nothing in this stub, unlike the library, where a swipe moves the surface; here
 * onUpdate and onHandRelease are never called.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode { LayDown, PullOut }

    public enum DragEdge { Left, Top, Right, Bottom }

    public enum Status { Middle, Open, Close }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);
        void onOpen(SwipeLayout layout);
        void onStartClose(SwipeLayout layout);
        void onClose(SwipeLayout layout);
        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);
        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final Map<DragEdge, View> dragViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> listeners = new ArrayList<>();
    private boolean swipeEnabled = true;
    private ShowMode showMode = ShowMode.PullOut;
    private Status status = Status.Close;

    public SwipeLayout(Context context) {
        super(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void addDrag(DragEdge edge, View child) {
        dragViews.put(edge, child);
        child.setVisibility(GONE);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public void removeSwipeListener(SwipeListener l) {
        listeners.remove(l);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    /**
     * This stub never reports Middle, unlike the library, which reports it while the surface is
     * partly dragged.
     */
    public Status getOpenStatus() {
        return status;
    }

    /** Opens toward the edge: its drag view shows. Does nothing while swiping is off. */
    public void open(DragEdge edge) {
        View v = dragViews.get(edge);
        if (!swipeEnabled || v == null) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartOpen(this);
        for (View other : dragViews.values()) other.setVisibility(other == v ? VISIBLE : GONE);
        status = Status.Open;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onOpen(this);
    }

    public void close() {
        if (status == Status.Close) return;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onStartClose(this);
        for (View v : dragViews.values()) v.setVisibility(GONE);
        status = Status.Close;
        for (SwipeListener l : new ArrayList<>(listeners)) l.onClose(this);
    }
}
