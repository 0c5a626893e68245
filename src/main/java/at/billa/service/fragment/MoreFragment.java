/*
 * Builds the "more" screen. It sets the toolbar title, fills two link lists (legal and social)
 * from Config, and shows a fixed version string. On each resume it binds three controls: a switch
 * that resets the shopping-list tutorial, a tracking opt-in switch, and a rate-the-app button that
 * opens the store listing. The list adapters are created in onCreateView and cleared in onStop and
 * onDestroy. The controls are rebound in onResume, so their state is re-read every time the screen
 * returns.
 */
package at.billa.service.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.activity.ShoppinglistTutorialActivity;
import at.billa.service.config.Config;
import at.billa.service.model.MoreInfoUrl;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.tracking.Tracker;
import at.billa.service.view.adapter.DividerItemDecoration;
import at.billa.service.view.adapter.MoreInfoRecycleAdapter;
import at.billa.service.webservices.KeyUtils;

import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.bus.EventBus;
import org.droidparts.util.L;
import org.droidparts.util.ui.ViewUtils;

public class MoreFragment extends TrackingFragment
{
    @InjectView(id = R.id.moreinfo_legal_list)
    private RecyclerView legalList;
    @InjectView(id = R.id.moreinfo_social_list)
    private RecyclerView socialList;
    @InjectView(id = R.id.moreinfo_headline_social)
    private LinearLayout headlineSocial;
    @InjectView(id = R.id.moreinfo_headline_legal)
    private LinearLayout headlineLegal;
    @InjectView(id = R.id.more_tv_version)
    private TextView version;
    @InjectView(id = R.id.more_sw_tracking)
    private SwitchCompat toggleTracking;
    @InjectView(id = R.id.more_sw_reset_ekl_tutorial)
    private SwitchCompat toggleEklTutorial;

    @InjectView(id = R.id.trackingLayout)
    private RelativeLayout trackingLayout;

    @InjectView(id = R.id.more_btn_app_rate)
    private LinearLayout btnAppRate;

    /**
     * Created in init and nulled on stop or destroy. Each RecyclerView keeps its own reference to
     * the adapter it was given.
     */
    private MoreInfoRecycleAdapter mAdapter1;
    private MoreInfoRecycleAdapter mAdapter2;

    public static Fragment newInstance()
    {
        return new MoreFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ScrollView view =
                (ScrollView) inflater.inflate(R.layout.fragment_more, container, false);
        // Binds the @InjectView fields, so it must run before init, setVersion or setUpButton.
        Injector.inject(view, this);

        FragmentActivity activity = getActivity();
        if (activity instanceof NavigationContainer)
        {
            NavigationContainer navigationContainer = (NavigationContainer)activity;
            TextView tv = (TextView) ViewUtils.findViewById(navigationContainer.getToolbar(), R.id.toolbar_more_tv_title);

            // Reuses an existing title view if there is one; otherwise toolbar_more is inflated
            // into the toolbar's custom content area and attached.
            if(tv == null) {
                View toolbar = LayoutInflater.from(activity)
                        .inflate(R.layout.toolbar_more,
                                navigationContainer.getToolbarCustomContent(), true);
                tv = (TextView) ViewUtils.findViewById(toolbar, R.id.toolbar_more_tv_title);
            }
            tv.setText(R.string.moreinfo_title);
        }

        // List setup and version happen once per view. The switch and button listeners wait until
        // onResume.
        init();
        setVersion();

        return view;
    }

    @Override
    public void onTrackPageView()
    {
        FirebaseTracker.getInstance(getContext()).TrackScreen("More", getClass().getSimpleName());
    }

    private void setVersion()
    {
        // The newline puts the literal string on two lines in the TextView.
        String versionString = "2.4.2\n96";
        version.setText(versionString);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebinding on every resume keeps the switches in step with state changed elsewhere and
        // replaces the previous listeners.
        setUpButton();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Both lifecycle exits drop the adapter references and unregister from the bus.
        mAdapter1 = null;
        mAdapter2 = null;
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mAdapter1 = null;
        mAdapter2 = null;
        EventBus.unregisterAnnotatedReceiver(this);
    }

    private void init()
    {
        // Each list needs its own LayoutManager, because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mAdapter1 = new MoreInfoRecycleAdapter(getActivity());
        legalList.setLayoutManager(mLayoutManager);
        legalList.setAdapter(mAdapter1);
        legalList.setHasFixedSize(true);

        DividerItemDecoration itemDecoration =
                new DividerItemDecoration(getActivity(), R.drawable.divider);
        legalList.addItemDecoration(itemDecoration);
        legalList.setItemAnimator(new DefaultItemAnimator());

        Config config = new Config(getContext());
        List<MoreInfoUrl> legalData = config.getLegalUrlData();

        // A headline becomes visible only for non-null data. An empty but non-null list still
        // shows it, and a null one leaves the headline as the layout sets it.
        if (legalData != null)
        {
            headlineLegal.setVisibility(View.VISIBLE);
            mAdapter1.setData(legalData);
            mAdapter1.notifyDataSetChanged();
        }

        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getContext());

        mAdapter2 = new MoreInfoRecycleAdapter(getContext());
        socialList.setLayoutManager(mLayoutManager2);
        socialList.setAdapter(mAdapter2);
        socialList.setHasFixedSize(true);

        DividerItemDecoration itemDecoration2 =
                new DividerItemDecoration(getActivity(), R.drawable.divider);
        socialList.addItemDecoration(itemDecoration2);
        socialList.setItemAnimator(new DefaultItemAnimator());

        List<MoreInfoUrl> socialData = config.getSocialUrlData();
        if (socialData != null)
        {
            headlineSocial.setVisibility(View.VISIBLE);
            mAdapter2.setData(socialData);
            mAdapter2.notifyDataSetChanged();
        }
    }

    private void setUpButton()
    {
        // The switch is checked only when neither the list tutorial nor the detail tutorial has
        // been shown. For example, if the list tutorial was shown but the detail one was not, the
        // switch is off. Switching it on resets the tutorial; switching it off does nothing.
        boolean isTutorialEnabled = ShoppinglistTutorialActivity.Companion.wasEklShown(getContext()) || ShoppinglistTutorialActivity.Companion.wasEklDetailShown(getContext());
        toggleEklTutorial.setChecked(!isTutorialEnabled);
        toggleEklTutorial.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
            {
                ShoppinglistTutorialActivity.Companion.resetTutorial(getContext());
            }
        });

        // When app tracking is forced, the tracking row is hidden, but the switch below is still
        // bound.
        if (KeyUtils.forceAppTracking)
        {
            trackingLayout.setVisibility(View.GONE);
        }

        boolean trackingSetting = Tracker.getInstance(getContext()).getTrackingStatus();
        toggleTracking.setChecked(trackingSetting);
        // Every change of the switch writes the opt setting straight to Tracker.
        toggleTracking.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Tracker.getInstance(getContext()).setOptSetting(isChecked);
        });

        // Opens this app's store page through a market: URI built from the package name. If no app
        // handles it, the ActivityNotFoundException is only logged.
        btnAppRate.setOnClickListener(view -> {
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(
                        Uri.parse(String.format("market://details?id=%s", getContext().getPackageName())));
                getContext().startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                L.e(e);
            }
        });
    }
}
