/*
 * Pages flyer images into a ViewPager, one zoomable PhotoView per flyer, each loaded by URL
 * through an injected Picasso instance. Replacing the list first evicts the old list's URLs from
 * Picasso's cache. Each page's view is also the key that identifies that page.
 */
package at.billa.service.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import at.billa.international.czech.R;
import at.billa.service.cms.flyer.model.Flyer;
import at.billa.service.webservices.ultis.CollectionUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;

import uk.co.senab.photoview.PhotoView;

public class FlyerPagerAdapter extends PagerAdapter {

    @InjectDependency
    private Picasso picasso;
    private List<Flyer> flyerImagedata;

    public FlyerPagerAdapter(Context context, List<Flyer> images) {
        Injector.inject(context, this);
        setData(images);
    }

    public void setData(List<Flyer> images) {
        // Runs before the list is swapped, so it evicts the URLs of the previous flyers, not the
        // new ones.
        clearMemory();
        flyerImagedata = images;
    }

    public void clearMemory() {
        if (!CollectionUtils.isEmpty(flyerImagedata)) {
            for (Flyer flyerImage : flyerImagedata) {
                if (flyerImage != null && !TextUtils.isEmpty(flyerImage.getUrl())) {
                    // Drops Picasso's cached image for this URL, so a later load fetches it again.
                    picasso.invalidate(flyerImage.getUrl());
                }
            }
        }
    }

    @Override
    public int getCount() {
        if (CollectionUtils.isEmpty(flyerImagedata)) {
            return 0;
        }

        return flyerImagedata.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is the correct test.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns a PhotoView, which is an
        // ImageView.
        container.removeView((ImageView) object);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();
        PhotoView photoView = new PhotoView(context);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        photoView.setFocusable(true);
        photoView.setFocusableInTouchMode(true);
        // Produces, for position 2, the flyer label, the page label and "3", separated by spaces.
        photoView.setContentDescription(context.getString(R.string.quickbar_flyer) + " " + context.getString(R.string.page) + " " + (position + 1));

        // With an empty URL the page stays blank.
        if (!TextUtils.isEmpty(flyerImagedata.get(position).getUrl())) {
            picasso.load(flyerImagedata.get(position).getUrl()).into(photoView);
        }
        photoView.setFocusable(true);
        photoView.setFocusableInTouchMode(true);

        return photoView;
    }
}
