/*
 * Shows a single image full screen, in one of two modes chosen by intent extras. INTENT_EXTRA_URL
 * loads the image through Picasso into a zoomable PhotoView. INTENT_EXTRA_VOUCHER_IMAGE_PATH shows
 * it in landscape in a plain ImageView that closes on tap, and raises the window to full
 * brightness until the activity is destroyed. If both extras are set, the voucher view replaces
 * the photo layout; if neither is set, no content view is set.
 */
package at.billa.service.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import at.billa.international.czech.R;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.CmsImageLoader;

import com.squareup.picasso.Picasso;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;

import uk.co.senab.photoview.PhotoView;

public class FullScreenActivity extends AppCompatActivity {

    /**
     * Window brightness saved by maxScreenBrightness and written back by restoreScreenBrightness.
     */
    private float screenBrightness;

    @Override
    protected void onResume() {
        super.onResume();
        FirebaseTracker.getInstance(this).TrackScreen("Bons - Detail Big", FullScreenActivity.this.getClass().getSimpleName());
    }

    @InjectDependency
    private Picasso picasso;
    @InjectDependency
    private CmsImageLoader cmsImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the window being created.
        setTheme(R.style.LoginActivityTheme);
        super.onCreate(savedInstanceState);

        // Fills the @InjectDependency fields from the app's dependency provider before either load
        // below uses them.
        Injector.inject(this);

        final String imagePath = getIntent().getStringExtra("INTENT_EXTRA_URL");
        if (!TextUtils.isEmpty(imagePath)) {
            setContentView(R.layout.full_screen_photo);
            PhotoView imageView = findViewById(R.id.photo_view);
            picasso.load(imagePath).into(imageView);
        }

        final String voucherImagePath = getIntent().getStringExtra("INTENT_EXTRA_VOUCHER_IMAGE_PATH");
        if (!TextUtils.isEmpty(voucherImagePath)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            final ImageView imageView = new ImageView(this);
            final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            imageView.setOnClickListener(view -> finish());
            setContentView(imageView);

            if (!TextUtils.isEmpty(voucherImagePath)) {
                // numeric paths are CMS image ids
                if (TextUtils.isDigitsOnly(voucherImagePath)) {
                    // For example, a path of "1234" goes to CmsImageLoader as an id, while any
                    // path containing a non-digit goes to Picasso unchanged.
                    cmsImageLoader.loadImage(imageView, voucherImagePath);
                } else {
                    picasso.load(voucherImagePath).into(imageView);
                }
            }

            maxScreenBrightness();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        restoreScreenBrightness();
    }

    protected void maxScreenBrightness() {

        Window window = getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();

        //remember current brightness level
        screenBrightness = layout.screenBrightness;

        //initial screen brightness to maximum
        layout.screenBrightness = 1;
        window.setAttributes(layout);
    }

    protected void restoreScreenBrightness() {
        Window window = getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();

        //restore brightness to previous level
        layout.screenBrightness = screenBrightness;
        window.setAttributes(layout);
    }

}
