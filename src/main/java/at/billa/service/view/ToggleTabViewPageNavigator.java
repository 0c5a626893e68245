/*
 * Builds one equal-width text tab per adapter page each time a pager is set. A page change
 * listener keeps the highlight in step with the pager. A tap only changes the pager's page, and
 * the highlight then moves through onPageSelected. Setting another pager removes the listener from
 * the previous one and rebuilds the tabs. A later change in the adapter's page count does not
 * rebuild them.
 */
package at.billa.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import at.billa.international.czech.R;

/**
 * A row of toggle tabs, one per page of a ViewPager, titled by the adapter's page titles. A tap
 * shows that page; the tab of the shown page is highlighted.
 */
public class ToggleTabViewPageNavigator extends LinearLayout {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ToggleTabViewPageNavigator(Context context) {
        this(context, null);
    }

    public ToggleTabViewPageNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        // Detaches the old listener, so an earlier pager can no longer move this row's highlight.
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs, and highlight then has nothing to colour.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            // The padding is given in raw pixels, so it does not scale with screen density.
            tab.setPadding(0, 24, 0, 24);
            tab.setText(adapter.getPageTitle(i));
            final int page = i;
            // Reads the field at tap time, which holds the pager set most recently.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            // Zero width with weight 1 splits the row evenly; with three pages, each tab takes a
            // third.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                highlight(position);
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // Sets the first highlight directly, since onPageSelected fires only on later page
        // changes.
        highlight(pager.getCurrentItem());
    }

    /**
     * A position outside the tab range leaves every tab unselected and grey.
     */
    private void highlight(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == position;
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(selected);
            tab.setBackgroundColor(ContextCompat.getColor(getContext(),
                    selected ? R.color.billa_yellow_primary : R.color.billa_grey_light_5));
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.billa_grey_dark_2));
        }
    }
}
