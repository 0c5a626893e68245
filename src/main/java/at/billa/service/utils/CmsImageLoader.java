/*
 * Loads CMS images into ImageViews with Picasso, resolving each image path against a base URL read
 * from KeyUtils. The Picasso instance is injected in the constructor, so every load goes through
 * an object built from a Context. The base URL is a static field, and each new instance sets it
 * again.
 */
package at.billa.service.utils;

import android.content.Context;
import android.widget.ImageView;

import at.billa.international.czech.R;
import at.billa.service.webservices.KeyUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;

public class CmsImageLoader {

    private static String BASE_URL;
    @InjectDependency
    private Picasso picasso;

    public CmsImageLoader(Context context) {
        Injector.inject(context, this);
        BASE_URL = KeyUtils.getBillaImagesUrl();
    }

    public void loadImage(ImageView iv, String imageUrl) {
        // A null view is skipped silently, and no request is built.
        if (iv != null)
            getRequest(imageUrl).into(iv);
    }

    public void loadImage(ImageView iv, String imageUrl, int errorDrawable) {
        if (iv != null) {
            RequestCreator request = getRequestForIcons(imageUrl);
            // The drawable passed as errorDrawable is set as the placeholder.
            request.placeholder(errorDrawable);
            request.into(iv);
        }
    }

    public void loadImage(ImageView iv, long imageId) {
        // An id is appended as plain text; for example, id 42 loads BASE_URL followed by 42.
        loadImage(iv, String.valueOf(imageId));
    }

    public RequestCreator getRequest(String imageUrl) {
        return picasso.load(BASE_URL + imageUrl);
    }

    public RequestCreator getRequestForIcons(String imageUrl) {
        RequestCreator request = picasso.load(BASE_URL + imageUrl);
        // Both sides use the same dimension, so icons come out square.
        request.resizeDimen(R.dimen.menu_item_height, R.dimen.menu_item_height);
        return request;
    }
}
