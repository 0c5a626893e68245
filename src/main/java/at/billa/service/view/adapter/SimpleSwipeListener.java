/*
 * Implements each SwipeLayout.SwipeListener callback as an empty method, so subclasses such as the
 * listener in ShoppingRecycleAdapter override only the callbacks they need.
 */
package at.billa.service.view.adapter;

import com.daimajia.swipe.SwipeLayout;

public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onStartOpen(SwipeLayout layout) {

    }

    @Override
    public void onOpen(SwipeLayout layout) {

    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onClose(SwipeLayout layout) {

    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

    }
}
