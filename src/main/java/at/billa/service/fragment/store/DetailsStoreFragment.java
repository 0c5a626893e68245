/*
 * Shows the details of one store: address, opening hours, parking and charging icons, phone
 * number, and a child map fragment centred on that store, with buttons to dial, get directions,
 * mark the store as home store or open the flyer screen. The store arrives as a Parcelable
 * argument through newInstance and is read in onCreateView right after the views are injected.
 * Each onResume reconfigures the host activity's toolbar and binds the data again, which also
 * replaces the map child fragment. The home store choice is kept in the private "UserData"
 * preferences under "store_selected_id". The show/hide button collapses the details panel, and a
 * layout transition listener calls back into the map fragment when the map view's transition ends.
 */
package at.billa.service.fragment.store;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import at.billa.international.czech.R;
import at.billa.service.activity.FlyerActivity;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.fragment.TrackingFragment;
import at.billa.service.importer.store.model.Store;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.AndroidUtils;
import at.billa.service.utils.StringUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.ui.ViewUtils;

/**
 * Screen-view tracking goes through the onTrackPageView override of TrackingFragment; the base
 * class decides when that hook runs.
 */
public class DetailsStoreFragment extends TrackingFragment {

    /**
     * Injected fields are null until Injector.inject runs in onCreateView. Their ids may come from
     * fragment_store_details or from the nested details_store_view, because the nested view is
     * added to the tree before injection.
     */
    @InjectView(id = R.id.store_details_street)
    private TextView streetTextView;
    @InjectView(id = R.id.store_details_zip)
    private TextView zipTextView;
    @InjectView(id = R.id.store_details_city)
    private TextView cityTextView;
    @InjectView(id = R.id.details_store_electro)
    private ImageView detailsStoreElectroView;
    @InjectView(id = R.id.details_store_parking)
    private ImageView detailsStoreParkingView;
    @InjectView(id = R.id.details_store_phone_num)
    private TextView detailsStorePhoneButtonNum;
    @InjectView(id = R.id.workingHoursView)
    private LinearLayout workingHoursView;
    @InjectView(id = R.id.details_store_working_time)
    private TextView workingTimeTextView;
    @InjectView(id = R.id.details_store_phone_button)
    private RelativeLayout callButton;
    @InjectView(id = R.id.details_store_route_button)
    private RelativeLayout routeButton;
    @InjectView(id = R.id.details_store_home_button)
    private ConstraintLayout homeStoreButton;
    @InjectView(id = R.id.details_store_home_button_text)
    private TextView homeStoreButtonText;
    @InjectView(id = R.id.details_store_show_hide_button)
    private RelativeLayout showHideButton;
    @InjectView(id = R.id.details_store_show_hide_button_source)
    private ImageView showHideButtonSource;
    @InjectView(id = R.id.details_store_map_view)
    private RelativeLayout detailsStoreMapView;
    @InjectView(id = R.id.details_store_container_view)
    private LinearLayout detailsStoreContainerView;

    /**
     * Read in onCreateView from the "STORE_KEY" argument; onResume binds data only when it is
     * non-null.
     */
    private Store mStore;
    /**
     * Opened in onCreate, so it is available before any view callback reads or writes the home
     * store id.
     */
    private SharedPreferences prefs;
    /**
     * The four toolbar views belong to the host activity, not to this fragment; they are kept so
     * onDestroyView can make the hidden ones visible again.
     */
    private ImageView mSearchButton;
    private ImageView menuButton;
    private SearchView mSearchBar;
    private TextView mTitleView;
    /**
     * Inflated separately and inserted at index 0 of the container; the show/hide button toggles
     * only this panel.
     */
    private LinearLayout detailsStoreView;
    /**
     * Kept so the previous listener can be removed before a new one is added on every setData;
     * without that, listeners would pile up on the container, each holding an older map fragment.
     */
    private LayoutTransition.TransitionListener transitionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs =  getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
    }

    public DetailsStoreFragment() {
    }

    /**
     * The store travels in the argument bundle, which the framework restores when it recreates the
     * fragment, so the store must be Parcelable and read back with the same "STORE_KEY".
     */
    public static Fragment newInstance(Store store) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("STORE_KEY", store);

        Fragment storeDetailsFragment = new DetailsStoreFragment();
        storeDetailsFragment.setArguments(bundle);

        return storeDetailsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the fragment manager attaches the root itself; the nested
        // details view is added before injection so its ids resolve.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_store_details, container, false);
        detailsStoreView = (LinearLayout) inflater.inflate(R.layout.details_store_view, container, false);
        ((ViewGroup) layout.findViewById(R.id.details_store_container_view)).addView(detailsStoreView, 0);
        Injector.inject(layout, this);

        // The up arrow matches the initial state, in which the details panel is visible.
        showHideButtonSource.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.arrow_up));

        mStore = getArguments().getParcelable("STORE_KEY");

        // Logs "store_view" with the subsidiary as store_id and the street as store_name, once per
        // view creation rather than per resume.
        Bundle bundle = new Bundle();
        bundle.putString("store_id", mStore.getSubsidiary());
        bundle.putString("store_name", mStore.getStreet());
        FirebaseAnalytics.getInstance(getContext()).logEvent("store_view", bundle);

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar is set up before data binding, and both run on every resume.
        setUpToolbar();
        if (mStore != null) {
            setData();
        }
    }

    @Override
    public void onTrackPageView() {
        FirebaseTracker.getInstance(getContext()).TrackScreen("Shop Finder - Shop Detail", getClass().getSimpleName());
    }

    /**
     * Runs only when the host is a NavigationContainer. Each toolbar view is first looked up in
     * the toolbar; if absent, toolbar_stores is inflated into the custom content area and searched
     * there. The search bar is collapsed and hidden, menu and search icons are hidden, and the
     * title shows stores_title.
     */
    private void setUpToolbar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof NavigationContainer) {
            NavigationContainer navigationContainer = (NavigationContainer) activity;
            mSearchBar = ViewUtils.findViewById(navigationContainer.getToolbar(), R.id.toolbar_sv_search);
            if (mSearchBar == null) {
                // With attachToRoot true, inflate returns the parent container itself, so the
                // lookup searches the whole custom content area.
                mSearchBar = ViewUtils.findViewById(LayoutInflater.from(activity).inflate(R.layout.toolbar_stores, navigationContainer
                        .getToolbarCustomContent(), true), R.id.toolbar_sv_search);
            }
            if (mSearchBar != null) {
                // Collapsing before hiding drops the open search action view and its query.
                mSearchBar.onActionViewCollapsed();
                mSearchBar.setVisibility(View.GONE);
            }
            menuButton = ViewUtils.findViewById(navigationContainer.getToolbar(), R.id.toolbar_stores_menu);
            if (menuButton == null) {
                menuButton = ViewUtils.findViewById(LayoutInflater.from(activity).inflate(R.layout.toolbar_stores, navigationContainer
                        .getToolbarCustomContent(), true), R.id.toolbar_stores_menu);
            }
            menuButton.setVisibility(View.GONE);
            mSearchButton = ViewUtils.findViewById(navigationContainer.getToolbar(), R.id.toolbar_iv_search);
            if (mSearchButton == null) {
                mSearchButton = ViewUtils.findViewById(LayoutInflater.from(activity).inflate(R.layout.toolbar_stores, navigationContainer
                        .getToolbarCustomContent(), true), R.id.toolbar_iv_search);
            }
            mSearchButton.setVisibility(View.GONE);
            mTitleView = ViewUtils.findViewById(navigationContainer.getToolbar(), R.id.toolbar_search_title);
            if (mTitleView == null) {
                mTitleView = ViewUtils.findViewById(LayoutInflater.from(activity).inflate(R.layout.toolbar_stores, navigationContainer
                        .getToolbarCustomContent(), true), R.id.toolbar_search_title);
            }
            mTitleView.setText(R.string.stores_title);
            mTitleView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Restores the search icon, menu and title; the search bar hidden in setUpToolbar is not
        // made visible again here.
        super.onDestroyView();
        if(mSearchButton != null) {
            mSearchButton.setVisibility(View.VISIBLE);
        }
        if(menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
        }
        if(mTitleView != null) {
            mTitleView.setVisibility(View.VISIBLE);
        }
    }

    private void setData() {
        // "store_not_selected_id" is the fallback when no home store has been saved, so it only
        // matches a subsidiary with that exact id.
        bindHomeStoreRelatedView(prefs.getString("store_selected_id", "store_not_selected_id"));
        bindViews();

        // A one-element list makes the map show only this store, centred on its coordinates.
        List<Store> storesToShow = new ArrayList<>();
        storesToShow.add(mStore);

        Location center = new Location("");
        center.setLatitude(mStore.getLatitude());
        center.setLongitude(mStore.getLongitude());

        MapFragment mapFragment = (MapFragment) MapFragment.newInstance(storesToShow, center, true);
        initListeners(mapFragment);
        FragmentTransaction transaction = getChildFragmentManager()
                .beginTransaction();
        // Uses the tag "detailFragment" in details_map_view. commit is asynchronous, so the map
        // fragment may not be attached yet when the listeners above capture it.
        transaction.replace(R.id.details_map_view, mapFragment, "detailFragment");
        transaction.commit();

    }

    private void bindViews() {
        streetTextView.setText(mStore.getStreet());
        // Zip and city are joined by a space, e.g. zip "1010" and city "X" give "1010 X"; the city
        // is also shown on its own line.
        zipTextView.setText(mStore.getZipCode() + " " + mStore.getCity());
        cityTextView.setText(mStore.getCity());

        // A null value hides the whole hours row. Otherwise the text is parsed as HTML, and the
        // spoken description is built from the plain text of that parsed HTML.
        if (mStore.getBusinessHours() != null) {
            workingHoursView.setVisibility(View.VISIBLE);
            workingTimeTextView.setText(Html.fromHtml(mStore.getBusinessHours()));
            workingTimeTextView.setContentDescription(StringUtils.getDaysContentDescription(Html.fromHtml(mStore.getBusinessHours()).toString(), getActivity().getApplicationContext()));
        } else {
            workingHoursView.setVisibility(View.GONE);
        }

        // Zero or negative spots show the grey icon at half opacity with the no_park_space
        // description.
        if (mStore.getParkingSpots() < 1) {
            detailsStoreParkingView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.parking_grey));
            ViewCompat.setAlpha(detailsStoreParkingView, 0.5f);
            detailsStoreParkingView.setContentDescription(getResources().getString(R.string.no_park_space));

        } else {
            detailsStoreParkingView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.parking));
            detailsStoreParkingView.setContentDescription(getResources().getString(R.string.park_space));
        }
        // Either kind of station counts, e.g. paid 0 and free 2 shows the active icon; only both
        // at zero or below greys it out.
        if (mStore.getPowerStationPaid() > 0 || mStore.getPowerStationFree() > 0) {
            detailsStoreElectroView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.electro));
            detailsStoreElectroView.setContentDescription(getResources().getString(R.string.electro));
        } else {
            detailsStoreElectroView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.electro_grey));
            detailsStoreElectroView.setContentDescription(getResources().getString(R.string.no_electro));
            ViewCompat.setAlpha(detailsStoreElectroView, 0.5f);
        }

        // Same "area number" format that callStore dials.
        detailsStorePhoneButtonNum.setText(mStore.getPhoneAreaCode() + " " + mStore.getPhoneNr());
    }

    /**
     * Starts in the "set as home store" state. The first tap saves this store, switches the text
     * and replaces the listener so the next tap opens the flyer. If the saved id already equals
     * this store's subsidiary, it goes straight to the flyer state.
     */
    private void bindHomeStoreRelatedView(String homeStoreId) {
        homeStoreButton.setVisibility(View.VISIBLE);
        homeStoreButtonText.setText(getString(R.string.stores_home_store_button_in_details_set));
        homeStoreButton.setOnClickListener(v -> {
            saveAsHomeStore(mStore.getSubsidiary());
            homeStoreButtonText.setText(getString(R.string.stores_home_store_button_in_details_consult_flyer));
            homeStoreButton.setOnClickListener(b -> navigateToFlyerScreen());
        });

        // This match overrides the default listener and text set just above.
        if (homeStoreId.equals(mStore.getSubsidiary())) {
            homeStoreButtonText.setText(getString(R.string.stores_home_store_button_in_details_consult_flyer));
            homeStoreButton.setOnClickListener(b -> navigateToFlyerScreen());
        }
    }

    private void navigateToFlyerScreen() {
        startActivity(new Intent(getActivity(), FlyerActivity.class));
    }

    private void saveAsHomeStore(String storeId) {
        // apply writes to disk asynchronously, but later getString calls on these preferences see
        // the new value at once.
        prefs.edit().putString("store_selected_id", storeId).apply();
    }

    private void initListeners(MapFragment mapFragment) {

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callStore();
            }
        });

        routeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoute();
            }
        });

        // Both branches hide the markers first. Showing the panel is immediate; hiding waits 100
        // ms before removing it and switching to the down arrow.
        showHideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detailsStoreView.getVisibility() == View.GONE) {
                    mapFragment.hideVisibleMarkers();
                    detailsStoreView.setVisibility(View.VISIBLE);
                    showHideButtonSource.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.arrow_up));
                } else {
                    mapFragment.hideVisibleMarkers();
                    // The no-argument Handler uses the looper of the current thread, which is the
                    // main thread inside a click callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may have been detached during the 100 ms delay; without
                            // this check getActivity() below would be null.
                            if (getActivity() == null) {
                                return;
                            }
                            detailsStoreView.setVisibility(View.GONE);
                            showHideButtonSource.setBackground(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.arrow_down));
                        }
                    }, 100);
                }

            }
        });

        // getLayoutTransition() must be non-null here, so the container needs a LayoutTransition
        // set, for example through animateLayoutChanges.
        if (transitionListener != null) {
            detailsStoreContainerView.getLayoutTransition().removeTransitionListener(transitionListener);
        }
        transitionListener = new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {}

            @Override
            public void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int i) {
                // Only transitions of the map view call showVisibleMarkers; other children
                // animating in the container are ignored.
                if(view.getId() == detailsStoreMapView.getId()){
                    mapFragment.showVisibleMarkers();
                }
            }
        };
        detailsStoreContainerView.getLayoutTransition().addTransitionListener(transitionListener);
    }

    /**
     * Logs "phone_call" with the number and store id. ACTION_DIAL only opens the dialer with the
     * number filled in, so no call permission is needed.
     */
    public void callStore() {
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", mStore.getPhoneAreaCode() + " " + mStore.getPhoneNr());
        bundle.putString("store_id", mStore.getSubsidiary());
        FirebaseAnalytics.getInstance(getContext()).logEvent("phone_call", bundle);
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + mStore.getPhoneAreaCode() + " " + mStore.getPhoneNr()));
         AndroidUtils.startActivity(getContext(), callIntent);
    }

    /**
     * daddr is "latitude,longitude", e.g. 48.2 and 16.37 give "daddr=48.2,16.37". setClassName
     * pins the intent to the Maps app's activity, so what happens without that app depends on
     * AndroidUtils.startActivity.
     */
    public void showRoute() {
        Intent navigation = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + mStore.getLatitude() + "," + mStore.getLongitude()));
        navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        AndroidUtils.startActivity(getContext(), navigation);
    }

}
