/*
 * No-op Picasso Target whose three callbacks do nothing, so a subclass overrides only the
 * callbacks it needs.
 */
package at.billa.service.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoSimpleTarget implements Target {

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // empty
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // empty
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDraweble) {
        // empty
    }
}
