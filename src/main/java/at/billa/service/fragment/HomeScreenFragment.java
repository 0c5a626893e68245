/*
 * Drives the home screen: four fixed swipe tiles fed from the top home-screen config, and a
 * horizontal list fed from the bottom config. Both are rebuilt when the view is created and
 * whenever the event bus posts a config-update or login-change event while the fragment is
 * started. Each resume while online refreshes countries and then, depending on login state,
 * refreshes the customer and possibly all VTC data. Tile taps arrive through openRoute and are
 * routed via RouterConfig; login-only routes send logged-out users to the login route instead.
 */
package at.billa.service.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.config.Config;
import at.billa.service.config.ISwipeViewConfig;
import at.billa.service.importer.login.CustomerTask;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.vtc.task.VtcImportTask;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.InActiveMemberManager;
import at.billa.service.utils.NetworkUtils;
import com.squareup.picasso.OkHttp3Downloader;
import at.billa.service.utils.RouterConfig;
import at.billa.service.view.SwipeView;
import at.billa.service.view.adapter.HomeScreenRecyclerAdapter;
import at.billa.service.webservices.general.AccountManagerWrapper;
import at.billa.service.webservices.ultis.CollectionUtils;

import bolts.Task;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.bus.ReceiveEvents;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.bus.EventBus;

public class HomeScreenFragment extends TrackingFragment implements HomeScreenRecyclerAdapter.ClickReceiver
{
    /**
     * The four tiles take positions 0 to 3 of the top config list, in that order.
     */
    @InjectView(id = R.id.action_one)
    private SwipeView actionOne;
    @InjectView(id = R.id.action_two)
    private SwipeView actionTwo;
    @InjectView(id = R.id.action_three)
    private SwipeView actionThree;
    @InjectView(id = R.id.action_four)
    private SwipeView actionFour;

    @InjectView(id = R.id.fragment_home_rv_bottom)
    private RecyclerView bottomList;

    /**
     * Picasso and its downloader are not used here. They are handed to updateAllVtcData after a
     * customer refresh succeeds.
     */
    @InjectDependency
    private Picasso picasso;
    @InjectDependency
    private OkHttp3Downloader downloader;

    /**
     * Set in onCreateView, which the lifecycle always runs before onResume uses it.
     */
    private AccountManagerWrapper accountManagerWrapper;

    private Config config;
    private VtcImportTask vtcImportTask;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof NavigationContainer)
        {
            NavigationContainer activity = (NavigationContainer) context;
        }

        // Config is created on attach, so it exists before onCreateView first calls updateData.
        config = new Config(context);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The bus receiver is registered only between onStart and onStop. Events posted while
        // stopped are not replayed, so the screen catches up only on the next event or on view
        // re-creation.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Injector.inject(view, this);

        // Both helpers need the activity and are rebuilt each time the view is created.
        vtcImportTask = new VtcImportTask(getActivity());
        accountManagerWrapper = new AccountManagerWrapper(getActivity());

        // Horizontal layout, not reversed, for the bottom strip.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        bottomList.setLayoutManager(mLayoutManager);

        // Initial fill. The null event name is fine because updateData ignores its argument.
        updateData(null);
        return view;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The tiles get pause and resume calls forwarded, presumably so each can stop or restart
        // its own work.
        actionOne.onPause();
        actionTwo.onPause();
        actionThree.onPause();
        actionFour.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        actionOne.onResume();
        actionTwo.onResume();
        actionThree.onResume();
        actionFour.onResume();

        // Nothing is refreshed offline. Online, countries are always updated. A logged-in user
        // gets the customer refresh below. Otherwise, an existing account with a cached token gets
        // an immediate customer update, an account without one fetches the token asynchronously
        // first, and with no account nothing else happens.
        if (NetworkUtils.isConnected(getContext()))
        {
            //update all on resume
            vtcImportTask.updateCountries();
            // An inactive member is logged out and shown the inactive dialog, and the method
            // returns before any customer refresh.
            if (LoginHelper.getInstance(getActivity()).isLogIn())
            {
                if(!LoginHelper.getInstance(getContext()).isActivatedMember()){
                    LoginHelper.getInstance(getContext()).logout();
                    InActiveMemberManager activeMemberManager = new InActiveMemberManager(getContext());
                    activeMemberManager.getInactivDialog().show();
                    return;
                }
                // The continuation runs on the UI thread because it may show a dialog. It starts a
                // token-based customer update whatever the result, then checks activation again,
                // since the refresh can change it.
                new CustomerTask().updateAndGetCustomer(getActivity()).continueWith(task -> {
                    accountManagerWrapper.peekAuthTokenAsync(token -> {
                        //update on the login , here we need to update the customer data
                        new CustomerTask().updateCustomerAsyncWithExistingAuthToken(getContext());
                        return null;
                    });

                    // A null result skips the VTC import. Otherwise the import runs only for a
                    // member who is still active.
                    if (task.getResult() != null)
                    {
                        if(!LoginHelper.getInstance(getContext()).isActivatedMember()){
                            LoginHelper.getInstance(getContext()).logout();
                            InActiveMemberManager activeMemberManager = new InActiveMemberManager(getContext());
                            activeMemberManager.getInactivDialog().show();
                            return null;
                        }
                        vtcImportTask.updateAllVtcData(picasso, downloader);
                    }
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
            else if (accountManagerWrapper.peekAuthToken() != null && accountManagerWrapper.isExistAccount())
            {
                //update on the login , here we need to update the customer data
                new CustomerTask().updateCustomerAsyncWithExistingAuthToken(getContext());
            }
            else if (accountManagerWrapper.isExistAccount())
            {
                //start refresh on the background
                accountManagerWrapper.peekAuthTokenAsync(token -> {
                    //update on the login , here we need to update the customer data
                    new CustomerTask().updateCustomerAsyncWithExistingAuthToken(getContext());
                    return null;
                });
            }
        }
    }

    /**
     * Both event names lead to the same full rebuild, so eventName is not read.
     */
    @ReceiveEvents(name = {"CONFIG_UPDATE_FINISH", "MESSAGE_LOGIN_STATE_CHANGED"})
    private void updateData(String eventName)
    {
        updateActions();
        updateList();
    }

    private void updateList()
    {
        // An empty or null bottom config leaves the current adapter, if any, untouched. Config is
        // read twice, once for the check and once for the adapter.
        if (!CollectionUtils.isEmpty(config.getHomeScreenConfigBottom(getContext())))
        {
            bottomList.setAdapter(new HomeScreenRecyclerAdapter(this, config.getHomeScreenConfigBottom(getContext())));
        }
    }

    private void updateActions()
    {
        // The list must be non-null, because setConfig calls size() on it.
        List<ISwipeViewConfig> swipeViewConfigsList = config.getHomeScreenConfigTop(getContext());

        setConfig(actionOne, swipeViewConfigsList, 0);
        setConfig(actionTwo, swipeViewConfigsList, 1);
        setConfig(actionThree, swipeViewConfigsList, 2);
        setConfig(actionFour, swipeViewConfigsList, 3);
    }

    /**
     * An index beyond the list hides the tile. A tile with a config is set VISIBLE, so a later,
     * longer list re-shows it.
     */
    private void setConfig(SwipeView view, List<ISwipeViewConfig> list, int index)
    {
        // Example: a list of two configs shows actionOne and actionTwo, and index 2 fails 2 > 2,
        // so actionThree and actionFour are set GONE.
        if (list.size() > index)
        {
            view.setConfig(list.get(index));
            view.setVisibility(View.VISIBLE);
        }
        else
        {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void openRoute(ISwipeViewConfig model)
    {
        // Routes not marked login-only always open directly. A login-only route opened while
        // logged out goes to "inapp/login", and this code does not open the requested route
        // afterwards.
        if(model.isLoginOnly())
        {
            if(!LoginHelper.getInstance(getContext()).isLogIn())
            {
                model.getRoutingUrl();
                RouterConfig.getInstance().open(getActivity(), "inapp/login");
            }else{
                RouterConfig.getInstance().open(getActivity(), model.getRoutingUrl());
            }
        }else{
            RouterConfig.getInstance().open(getActivity(), model.getRoutingUrl());
        }
    }

    @Override
    public void onTrackPageView()
    {
        // Reports the screen as "Home" together with the class's simple name.
        FirebaseTracker.getInstance(getContext()).TrackScreen("Home", getClass().getSimpleName());
    }
}
