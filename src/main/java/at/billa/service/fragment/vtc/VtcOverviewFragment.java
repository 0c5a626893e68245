/*
 * Shows the club's tiles in a grid and routes each tap through RouterConfig. The tile list and its
 * adapter are built when the view is created, and built again on every config update or login
 * state change posted on the event bus. Those events reach the fragment only between onStart and
 * onStop, so a change made while it is stopped shows only when the view is next created.
 */
package at.billa.service.fragment.vtc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import at.billa.international.czech.R;
import at.billa.service.config.ISwipeViewConfig;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.RouterConfig;
import at.billa.service.utils.VtcGridViewItemBuilder;
import at.billa.service.view.adapter.VtcGridViewAdapter;

import java.util.List;

import org.droidparts.annotation.bus.ReceiveEvents;
import org.droidparts.bus.EventBus;

/**
 * The club's start: its tiles (CMS club configuration merged with the BbcScreenData defaults). A
 * login-only tile opens the login while logged out.
 */
public class VtcOverviewFragment extends VtcFragment {

    /**
     * Assigned in onCreateView before the first showTiles; showTiles runs from bus events only
     * while started, which comes after the view exists.
     */
    private GridView grid;

    @Override
    protected String getTitle() {
        return getString(R.string.quickbar_vtc);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vtc_overview, container, false);
        grid = view.findViewById(R.id.vtc_overview_grid);
        showTiles();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @ReceiveEvents(name = {"CONFIG_UPDATE_FINISH", "MESSAGE_LOGIN_STATE_CHANGED"})
    private void showTiles() {
        // The click listener reads this same list, so a position always indexes the tiles the
        // current adapter was built from; a rebuild replaces the list, adapter and listener
        // together.
        final List<ISwipeViewConfig> tiles = VtcGridViewItemBuilder.newInstance(requireContext()).getList();
        grid.setAdapter(new VtcGridViewAdapter(requireContext(), tiles));
        grid.setOnItemClickListener((parent, v, position, id) -> {
            ISwipeViewConfig tile = tiles.get(position);
            // Login state is read at tap time, not when the tiles are built, so a tile built while
            // logged out routes to its own url once the user has logged in.
            boolean loggedOut = !LoginHelper.getInstance(requireContext()).isLogIn();
            RouterConfig.getInstance().open(getActivity(),
                    tile.isLoginOnly() && loggedOut ? "inapp/login" : tile.getRoutingUrl());
        });
    }

    @Override
    protected void onTrackPageView() {
        FirebaseTracker.getInstance(getContext()).TrackScreen("Club", getClass().getSimpleName());
    }
}
