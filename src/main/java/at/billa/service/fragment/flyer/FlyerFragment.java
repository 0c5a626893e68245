/*
 * Shows the flyer either as a web page or as a swipeable pager of flyer images. onCreateView
 * injects the views, then updateFlyer picks the source. A leaflet URL from the selected store or
 * from saved defaults goes to the web view. Otherwise CMS flyer data loads asynchronously and
 * reaches setAdapter on the UI thread. The boolean result is kept in isWebView and drives
 * setupToolbar at creation and on every resume. addToShoppingList reads the pager's current page
 * and the flyerImages list that setAdapter stored. onDestroyView clears pager, so a CMS result
 * that arrives late skips setAdapter.
 */
package at.billa.service.fragment.flyer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import at.billa.international.czech.R;
import at.billa.service.activity.FlyerActivity;
import at.billa.service.activity.StoresActivity;
import at.billa.service.cms.flyer.model.Flyer;
import at.billa.service.cms.getcmscontent.GetCmsContentTask;
import at.billa.service.config.Config;
import at.billa.service.domain.shoppinglist.model.ShoppingListAddable;
import at.billa.service.fragment.TrackingFragment;
import at.billa.service.importer.store.StoreHelper;
import at.billa.service.importer.store.model.Store;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.RouterConfig;
import at.billa.service.view.SearchHandler;
import at.billa.service.view.adapter.FlyerPagerAdapter;
import at.billa.service.view.animation.CustomViewPagerTransformer;
import at.billa.service.webservices.KeyUtils;
import at.billa.service.webservices.ultis.CollectionUtils;

import bolts.Task;

import java.sql.SQLException;
import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.L;
import org.droidparts.util.ui.ViewUtils;

public class FlyerFragment extends TrackingFragment {

	@InjectView(id = R.id.homeStoreLink)
	private ConstraintLayout homeStoreLink;

	@InjectView(id = R.id.shopAddressLabel)
	private TextView shopAddressLabel;

	@InjectView(id = R.id.pen)
	private ImageView pen;

	@InjectView(id = R.id.fragment_flyer_vp_pager)
	private ViewPager pager;

	@InjectView(id = R.id.fragment_flyer_tx_name)
	private TextView txInfo;

	@InjectView(id = R.id.flyer_webview)
	private WebView webView;


	private ViewPager.OnPageChangeListener mPageChangeListener;

	private FlyerPagerAdapter flyerPagerAdapter;

	/**
	 * True when updateFlyer chose the web view. It decides whether the toolbar offers the
	 * add-to-shopping-list button.
	 */
	private boolean isWebView = false;
	/**
	 * Last list passed to setAdapter, indexed by pager position in addToShoppingList. It stays
	 * null in web-view mode.
	 */
	private List<Flyer> flyerImages;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		L.i("XXX:Created View");
		View root = inflater.inflate(R.layout.fragment_flyer, container, false);
		// Injection has to run before updateFlyer, which reads and changes the injected views.
		Injector.inject(root, this);

		isWebView = updateFlyer();
		setupToolbar(isWebView);
		pager.setPageTransformer(false, new CustomViewPagerTransformer(CustomViewPagerTransformer.TransformType.DEPTH));

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the toolbar on every resume, using the mode chosen when the view was created.
		setupToolbar(isWebView);
	}

	@Override
	public void onTrackPageView() {
		FirebaseTracker.getInstance(getContext()).TrackScreen("Flyer", getClass().getSimpleName());
	}

	/**
	 * Does nothing unless the host is a FlyerActivity. It sets the title and hides the offers icon
	 * in web-view mode; otherwise it turns that icon into the add-to-shopping-list button. The
	 * search bar is hidden when a handler exists.
	 */
	private void setupToolbar(Boolean webViewShown) {
		FragmentActivity activity = getActivity();

		if (activity instanceof FlyerActivity) {
			FlyerActivity flyerActivity = (FlyerActivity) activity;

			TextView textView = ViewUtils.findViewById(flyerActivity.getToolbar(), R.id.toolbar_flyer_tv_title);
			textView.setText(R.string.quickbar_flyer);

			ImageView iv_offers = ViewUtils.findViewById(flyerActivity.getToolbar(), R.id.toolbar_flyer_iv_offers);

			if(webViewShown){
				iv_offers.setVisibility(View.GONE);
			}else{
				iv_offers.setImageResource(R.drawable.shopping_list);
				iv_offers.setOnClickListener((v) -> addToShoppingList());
			}

			SearchHandler handler = ((FlyerActivity) activity).getSearchHandler();
			if(handler != null) {
				handler.setBarVisibility(View.GONE);
			}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private boolean updateFlyer() {

        Config config = new Config(getContext());
		String flyerURL = config.getFlyerUrl();
        SharedPreferences sp = getContext().getSharedPreferences("UserData", 0);
        String store_selected_id = sp.getString("store_selected_id", null);
        if (store_selected_id == null) {
            String leafletUrl = sp.getString("DEFAULT_LEAFLET_URL", null);
            if (leafletUrl != null) {
                flyerURL = KeyUtils.getBillaURL()+leafletUrl + "?displayMobileAppView=true";
            }
        } else {
            try {
                Store s = StoreHelper.getInstance(getContext()).getStore(store_selected_id);
                if (s.getShopLeafletURL() != null && !s.getShopLeafletURL().isEmpty()) {
                    // The home-store strip appears only when the selected store has its own
                    // leaflet. The pen icon opens the store list so the user can change stores.
                    shopAddressLabel.setText(s.getStreet());
                    flyerURL = KeyUtils.getBillaURL() + s.getShopLeafletURL() + "?displayMobileAppView=true";
                    homeStoreLink.setVisibility(View.VISIBLE);
                    pen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getContext(), StoresActivity.class));
                        }
                    });
                }
            } catch (SQLException e) {
                // On a database error the URL chosen so far is kept.
                e.printStackTrace();
            }
        }
		L.i("XXX:"+flyerURL);
		// No URL from any source, so flyer images come from the CMS and the pager stays in use.
		if(flyerURL == null) {
			new GetCmsContentTask(getContext(), null).setupFlyer().continueWithTask((task) -> {
				// pager is nulled in onDestroyView, so a result that arrives after the view is
				// gone is dropped.
				if (pager != null) {
					setAdapter(task.getResult());
				}
				return null;
			}, Task.UI_THREAD_EXECUTOR);
			return false;
		} else {
			pager.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every link the page follows is handed to an ACTION_VIEW intent instead of
					// loading in place. URLs containing "account#panel_" lose every '#' first, so
					// "…/account#panel_x" becomes "…/accountpanel_x".
					Uri u = Uri.parse(url.contains("account#panel_") ? url.replaceAll("#","") : url);
					Intent i = new Intent(Intent.ACTION_VIEW, u);
					getContext().startActivity(i);
					return true;
				}
			});
			webView.loadUrl(flyerURL);

			return true;
		}
	}

	/**
	 * Reuses one adapter across calls and stores the data for addToShoppingList. The counter
	 * starts at "1/N". With 5 flyers, selecting index 2 shows "3/5".
	 */
	private void setAdapter(List<Flyer> data) {
		if(flyerPagerAdapter == null) {
			flyerPagerAdapter = new FlyerPagerAdapter(getContext(), data);
		} else {
			flyerPagerAdapter.setData(data);
		}
		this.flyerImages = data;
		pager.setAdapter(flyerPagerAdapter);
		flyerPagerAdapter.notifyDataSetChanged();
		txInfo.setText("1/" + data.size());

		mPageChangeListener = (new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int page) {
				txInfo.setText((page + 1) + "/" + data.size());
			}

		});

		pager.addOnPageChangeListener(mPageChangeListener);
	}

	@Override
	public void onDestroyView() {
		if(flyerPagerAdapter != null) {
			// Lets the adapter release its held images before the reference is dropped.
			flyerPagerAdapter.clearMemory();
		}
		pager = null;
		flyerPagerAdapter = null;
		super.onDestroyView();
	}

	private void addToShoppingList() {
		// The page is captured at click time, so the name and image refer to the flyer shown when
		// the button was pressed.
		final int currentFlyer = pager.getCurrentItem();
		ShoppingListAddable addable = new ShoppingListAddable() {
			@Override
			public String getName() {
				// The suffix is 1-based, so page index 0 gives "… 1".
				return getResources().getString(R.string.add_flyer_to_shopping_list)+" "+(currentFlyer+1);
			}

			@Override
			public String getImageUrl() {
				// Returns null when no flyer data is loaded or the stored entry is null.
				if(flyerImages != null && !CollectionUtils.isEmpty(flyerImages)) {
					Flyer flyer = flyerImages.get(currentFlyer);
					if(flyer != null) {
						return flyer.getUrl();
					}
				}
				return null;
			}

			@Override
			public int getType() {
				return 0;
			}
		};

		RouterConfig.getInstance().addToShoppingList(getActivity(), addable);
	}
}
