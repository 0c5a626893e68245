/*
 * Shows the vouchers as pages in a ViewPager2, plus a card panel that slides up over a dimmed
 * background when it is tapped. The list screen passes a start position and its selected
 * categories as arguments. onCreateView wires the pager adapter and the shared loader callback.
 * onResume raises screen brightness and reloads through the loader, and onLoadFinished builds a
 * category-filtered data source and moves to the stored page. The card image and code come from
 * locally stored card data in onViewCreated, and tapping a barcode logs an analytics event and
 * opens the voucher image full screen.
 */
package at.billa.service.fragment.vtc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import at.billa.international.czech.R;
import at.billa.service.activity.FullScreenActivity;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.vtc.VtcDataEntityManager;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.IndexedMap;
import at.billa.service.view.adapter.VoucherAdapterDataSource;
import at.billa.service.view.adapter.VoucherDetailPagerAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.ui.ViewUtils;

@SuppressLint("NonConstantResourceId")
public class VtcVoucherDetailsFragment extends VtcVouchersFragment implements VoucherDetailPagerAdapter.OnVoucherItemBarcodeClickListener {

    @InjectView(id = R.id.vouchers_view_pager)
    private ViewPager2 mVouchersViewPager;

    @InjectView(id = R.id.dimmingView)
    private View dimmingView;

    @InjectView(id = R.id.cardChevron)
    private View cardChevron;

    @InjectView(id = R.id.cardView)
    private View cardView;

    @InjectView(id = R.id.fragment_vtc_card_pb_progress)
    private ProgressBar progressBar;

    @InjectView(id = R.id.fragment_vtc_card_iv_card)
    private ImageView clubCardView;

    @InjectView(id = R.id.fragment_vtc_card_tv_number)
    private TextView clubCardTextView;

    @InjectView(id = R.id.toolbar_vtc_iv_info_icon)
    private ImageView ivInfo;

    private NavigationContainer navigationContainer;

    /**
     * True only after the card panel has finished sliding up; animateCardView reads it to choose
     * the direction and flips it only in onAnimationEnd.
     */
    private boolean mIsCardShown = false;
    /**
     * Makes animateCardView ignore taps while its 250 ms animation runs; a second translationYBy
     * during that time would add another offset and leave the card out of place.
     */
    private boolean mIsAnimating = false;

    private VoucherDetailPagerAdapter mAdapter;

    private VoucherAdapterDataSource dataSource;
    /**
     * A value of -1 means there is no page to restore. It is set from the arguments and then
     * updated while the pager scrolls, so a reload in onLoadFinished returns to the page last in
     * view.
     */
    private int mCurrentPosition = -1;

    /**
     * Replaced by the list from the arguments in onCreateView and handed to the data source, so
     * the pages follow the same category filter as the list screen.
     */
    private ArrayList<String> selectedCategories = new ArrayList<>();

    /**
     * Both values go into the arguments Bundle under the keys that onCreateView reads back, so
     * they are restored when the fragment is recreated.
     */
    public static Fragment newInstance(int position, ArrayList<String> selectedCategories) {
        Fragment fragment = new VtcVoucherDetailsFragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt("VOUCHER_POSITION", position);
        bundle.putStringArrayList("VOUCHER_FILTER_CATEGORIES", selectedCategories);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onTrackPageView() {
        FirebaseTracker.getInstance(getContext()).TrackScreen("Bons - Detail", getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voucher_details, container, false);
        Injector.inject(view, this);

        mAdapter = new VoucherDetailPagerAdapter(getActivity());
        mAdapter.setListener(this);
        mVouchersViewPager.setAdapter(mAdapter);

        // onPageScrolled reports the leftmost visible page while scrolling and the current page at
        // rest, so mCurrentPosition follows the page on screen.
        mVouchersViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                mCurrentPosition = position;
            }
        });

        // properly initialize the loader based on the passed args
        setCallback();
        // Read after setCallback so the loader can start in onResume; without arguments the
        // position stays -1 and no page is selected after loading.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mCurrentPosition = arguments.getInt("VOUCHER_POSITION");
            selectedCategories = arguments.getStringArrayList("VOUCHER_FILTER_CATEGORIES");
        }

        if (navigationContainer != null) {
            // The info icon sits in the host's toolbar, not in this layout, so when attached to a
            // NavigationContainer the injected view is replaced with the toolbar's one.
            ivInfo = (ImageView) ViewUtils.findViewById(navigationContainer.getToolbar(), R.id.toolbar_vtc_iv_info_icon);
        }

        // Must do this to get rid of the old filtering icon that shouldn't appear for this screen
        if (getActivity() != null) {
            ((NavigationContainer) getActivity()).getToolbar().getMenu().clear();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after injection in onCreateView, so the card views it fills are already bound.
        setValidCardData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof NavigationContainer) {
            navigationContainer = ((NavigationContainer) context);
        }
    }

    /**
     * Tints the info drawable white when it exists and keeps the toolbar icon hidden on this
     * screen; without a context nothing changes.
     */
    @Override
    public void setToolbarInfoIcon() {
        if (getContext() == null) {
            return;
        }

        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.info);
        if (icon != null) {
            icon.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));
        }

        if (ivInfo != null) {
            ivInfo.setVisibility(View.GONE);
            ivInfo.setImageDrawable(icon);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() == null) {
            return;
        }

        // A logged-out user is sent to the overview instead of loading vouchers, and brightness is
        // left unchanged.
        if (!LoginHelper.getInstance(getActivity()).isLogIn()) {
            ((NavigationContainer) getActivity()).replaceContent(new VtcOverviewFragment());
        } else {
            // Raised here and restored in onPause, so the brightness change lasts only while this
            // screen is in the foreground.
            maxScreenBrightness();
            // restartLoader with id 0 discards any earlier loader for that id, and forceLoad
            // starts loading at once, so every resume reloads; the result reaches onLoadFinished
            // through the base class callback.
            getLoaderManager().restartLoader(0, null, super.mCallback).forceLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        restoreScreenBrightness();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference and hides the toolbar icon so it does not stay visible after
        // this fragment leaves.
        navigationContainer = null;
        if (ivInfo != null) {
            ivInfo.setVisibility(View.GONE);
        }
    }

    private void logZoomEventToFirebase(String campaignId, String campaignText) {
        Bundle bundle = new Bundle();
        bundle.putString("coupon_id", campaignId);
        bundle.putString("coupon_name", campaignText);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        firebaseAnalytics.logEvent("coupon_zoom", bundle);
    }

    /**
     * Prefers getValidCardData and otherwise falls back to the first stored card. With no card at
     * all it returns early, so the progress bar stays visible and neither view gets a click
     * listener, which leaves the panel fixed.
     */
    private void setValidCardData() {
        VtcDataEntityManager vtcDataEntityManager = new VtcDataEntityManager(getContext());
        CardData validCardData = vtcDataEntityManager.getValidCardData();
        if (validCardData == null) {
            List<CardData> cardDataList = vtcDataEntityManager.getCardData();
            if (cardDataList != null && !cardDataList.isEmpty()) {
                validCardData = cardDataList.get(0);
            }
        }
        if (validCardData == null) {
            return;
        }

        // decodeByteArray returns null for bytes it cannot decode, and the image view is then left
        // empty.
        Bitmap cardBitmap = BitmapFactory.decodeByteArray(validCardData.getBinaryCard(), 0, validCardData.getBinaryCard().length);

        clubCardView.setImageBitmap(cardBitmap);

        clubCardTextView.setText(validCardData.getCode());

        progressBar.setVisibility(View.GONE);

        // Both the dimmed background and the card toggle the panel, so tapping outside the raised
        // card also lowers it.
        dimmingView.setOnClickListener(v -> {
            animateCardView();
        });

        cardView.setOnClickListener(v -> {
            animateCardView();
        });
    }

    /**
     * Travel distance is the card's measured height minus 120 dp in pixels. For example, at
     * density 2.0 that is 240 px, so an 800 px card moves 560 px up to show and 560 px down to
     * hide. The chevron turns 180 degrees and the dimming view fades in step over the same 250 ms.
     */
    private void animateCardView() {
        if (mIsAnimating) {
            return;
        }

        float hiddenCardTextViewDistance = 120;
        float distanceY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                hiddenCardTextViewDistance, getResources().getDisplayMetrics());

        distanceY = cardView.getMeasuredHeight() - distanceY;
        mIsAnimating = true;

        // Direction is chosen from the state before the toggle, because mIsCardShown flips only
        // when the card animation ends.
        cardChevron.animate().rotationBy(mIsCardShown ? -180 : 180).setDuration(250);
        cardView.animate().translationYBy(!mIsCardShown ? -distanceY : distanceY).setDuration(250).setInterpolator(new OvershootInterpolator(1))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The dimming view becomes visible before it fades in and is hidden only
                        // after it has faded out, so it covers the content for the whole
                        // animation.
                        if (!mIsCardShown) {
                            dimmingView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (mIsCardShown) {
                            dimmingView.setVisibility(View.GONE);
                        }
                        mIsCardShown = !mIsCardShown;
                        mIsAnimating = false;
                    }
                });
        dimmingView.animate().alpha(mIsCardShown ? 0 : 1).setDuration(250);
    }

    /**
     * Builds a new data source from the loaded sections and the categories from the list screen.
     * The pager is empty until this runs, so the stored position can only be applied here; for
     * example, position 3 smooth-scrolls to page 3 once the data is set.
     */
    @Override
    protected void onLoadFinished(IndexedMap<String, List<Voucher>> result) {
        dataSource = new VoucherAdapterDataSource(result, selectedCategories);

        mAdapter.setDataSource(dataSource);
        mAdapter.notifyDataSetChanged();

        if (mCurrentPosition != -1) {
            mVouchersViewPager.setCurrentItem(mCurrentPosition, true /* smoothScroll */);
        }
    }

    /**
     * Logs the zoom event first and then starts FullScreenActivity with the voucher's image path
     * as an extra; with no context neither happens.
     */
    @Override
    public void onBarcodeClick(Voucher voucher) {
        if (getContext() == null) {
            return;
        }

        logZoomEventToFirebase(voucher.getCampaignId(), voucher.getCampaignText());

        String voucherImagePath = voucher.getImagePath();
        Intent fullScreenIntent = new Intent(getContext(), FullScreenActivity.class)
                .putExtra("INTENT_EXTRA_VOUCHER_IMAGE_PATH", voucherImagePath);

        getContext().startActivity(fullScreenIntent);
    }
}
