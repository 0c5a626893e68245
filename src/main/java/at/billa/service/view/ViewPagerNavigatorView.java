/*
 * Shows a "current / total" page counter and previous/next arrows for a ViewPager. The
 * constructors inflate the layout and inject the child views. Call setViewPager only after the
 * pager has an adapter: it writes the initial numbers and registers a listener that recolours the
 * counter and arrows on every scroll callback. Clicking an arrow moves the pager one item; before
 * setViewPager has run, the click handlers do nothing.
 */
package at.billa.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import at.billa.international.czech.R;
import at.billa.service.utils.VersionUtils;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;

public class ViewPagerNavigatorView extends FrameLayout {
    private @InjectView(id = R.id.view_pager_size) TextView mPagerSize;
    private @InjectView(id = R.id.view_pager_current_page) TextView mCurrentPage;
    private @InjectView(id = R.id.view_pager_divide) TextView mPagerDivide;
    private @InjectView(id = R.id.viewpager_media_previous) LinearLayout mPrevious;
    private @InjectView(id = R.id.viewpager_media_next) LinearLayout mNext;
    private @InjectView(id = R.id.viewpager_media_previous_image) ImageView mPreviousImage;
    private @InjectView(id = R.id.viewpager_media_next_image) ImageView mNextImage;
    /**
     * Stays null until setViewPager runs, which is why both click handlers check it.
     */
    private ViewPager mViewPager;

    /**
     * Tint for the counter text and for any arrow that can be used; it defaults to black when the
     * attribute is absent.
     */
    private int mColorArrowAvailable;
    /**
     * Holds a style resource id, not a size, and is applied as the text appearance of all three
     * counter views.
     */
    private int mViewPagerFontSize;

    /**
     * This constructor skips initAttrsValues, so the colour and style fields keep their zero
     * defaults.
     */
    public ViewPagerNavigatorView(Context context) {
        super(context);
        init();
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrsValues(context, attrs);
        init();
    }

    private void initAttrsValues(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerNavigator);
        // Indexes 1 and 0 are positions in the PagerNavigator styleable array, so they must follow
        // the order in which its attributes are declared.
        mColorArrowAvailable = typedArray.getColor(1, Color.BLACK);
        mViewPagerFontSize = typedArray.getResourceId(0, R.style.TextAppearance_Small);
        // The TypedArray goes back to the shared pool here and must not be read after this call.
        typedArray.recycle();
    }

    public ViewPagerNavigatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrsValues(context, attrs);
        init();
    }

    /**
     * currentItem is zero-based and is shown plus one, so 0 displays "1". Each call adds one more
     * page-change listener and removes none of the earlier ones.
     */
    public void setViewPager(ViewPager viewPager,final int itemsCount, int currentItem) {
        this.mViewPager = viewPager;

        if(mViewPager.getAdapter() == null) {
            throw new RuntimeException("ViewPager must have Adapter before use this component");
        }

        mPagerSize.setText(String.valueOf(itemsCount));
        mCurrentPage.setText(String.valueOf(currentItem + 1));

        VersionUtils.setTextAppearance(mPagerSize, mViewPagerFontSize);
        VersionUtils.setTextAppearance(mPagerDivide, mViewPagerFontSize);
        VersionUtils.setTextAppearance(mCurrentPage, mViewPagerFontSize);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the index of the leftmost visible page here, so the counter
                // follows the drag while it happens and not only after a page settles.
                mCurrentPage.setText(String.valueOf(position + 1));

                // With zero items only the counter text changes; the colours and arrow states are
                // left as they were.
                if(itemsCount > 0) {
                    mPagerSize.setTextColor(mColorArrowAvailable);
                    mPagerDivide.setTextColor(mColorArrowAvailable);
                    mCurrentPage.setTextColor(mColorArrowAvailable);

                    // These three checks do not exclude each other and run in order, so a later
                    // block overrides an earlier one. With itemsCount 1 and position 0, both the
                    // first and the last block run, leaving next grey and previous tinted and
                    // clickable.
                    if (position == 0) {
                        mPreviousImage.setColorFilter(Color.GRAY);
                        mPrevious.setClickable(false);
                        mNextImage.setColorFilter(mColorArrowAvailable);
                        mNext.setClickable(true);
                    }

                    // Covers the middle pages. With itemsCount 5, position 4 also passes here, and
                    // the block after it then turns next grey.
                    if (position > 0 && position < itemsCount) {
                        mPreviousImage.setColorFilter(mColorArrowAvailable);
                        mPrevious.setClickable(true);
                        mNextImage.setColorFilter(mColorArrowAvailable);
                        mNext.setClickable(true);
                    }

                    if (position == itemsCount -1) {
                        mNextImage.setColorFilter(Color.GRAY);
                        mNext.setClickable(false);
                        mPreviousImage.setColorFilter(mColorArrowAvailable);
                        mPrevious.setClickable(true);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void init() {
        // A ViewGroup skips its own drawing by default; this turns drawing back on for this view.
        setWillNotDraw(false);
        LayoutInflater.from(getContext()).inflate(R.layout.view_view_pager_navigator, this, true);
        // Fills the @InjectView fields from the layout that was just inflated, so it must come
        // after inflate and before mNext and mPrevious are used.
        Injector.inject(this, this);

        mNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    // At the last page the scroll listener makes this button unclickable, so the
                    // index is not pushed past the end from here.
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        });

        mPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                }
            }
        });
    }
}
