/*
 * Base activity for the app's screens: it inflates a shared layout with toolbar, root and content
 * container, injects those views, and offers helpers that swap fragments in the content container.
 * On create it refreshes the home screen CMS config; when that succeeds it calls the abstract
 * setBackground(Config), and subclasses may pass a URL to setBackground(String), which loads the
 * image with Picasso onto the root view. Between onStart and onStop it is registered on the event
 * bus so a network error message shows a toast. A new intent pops the whole back stack, and
 * subclasses customize the toolbar through setupToolbar during onCreate.
 */
package at.billa.service.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import at.billa.international.czech.R;
import at.billa.service.cms.getcmscontent.GetCmsContentTask;
import at.billa.service.config.Config;
import at.billa.service.utils.CmsImageLoader;
import at.billa.service.utils.PicassoSimpleTarget;
import at.billa.service.utils.UIUtils;
import at.billa.service.utils.VersionUtils;

import bolts.Task;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.droidparts.Injector;
import org.droidparts.annotation.bus.ReceiveEvents;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.bus.EventBus;
import org.droidparts.util.L;

public abstract class NavigationContainer extends AppCompatActivity {

    @InjectView(id = R.id.toolbar)
    private Toolbar toolbar;

    @InjectView(id = R.id.root)
    private ViewGroup root;

    @InjectView(id = R.id.content)
    protected ViewGroup content;

    private CmsImageLoader cmsImageLoader;

    /**
     * Kept in a field so the Picasso target stays reachable while the image loads; the loaded
     * bitmap becomes the root view's background.
     */
    private PicassoSimpleTarget backgroundSetter = new PicassoSimpleTarget() {
        @Override
         public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            super.onBitmapLoaded(bitmap, from);
            root.setBackground(new BitmapDrawable(getResources(), bitmap));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_container);
        // Must follow setContentView, because the injected views are looked up in the inflated
        // layout; setFakeStatusbar and setupToolbar depend on them.
        Injector.inject(this);
        cmsImageLoader = new CmsImageLoader(getApplicationContext());

        if (VersionUtils.isKitkatOrNewer()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        setFakeStatusbar(root);
        setupToolbar(toolbar);

        // The callback given to the task deletes all stored config rows; the background is applied
        // on the UI thread only after the home screen config update succeeds.
        new GetCmsContentTask(this, () -> {
            L.i("delete rows: "  + new Config(this).deleteAll());
        }).updateHomeScreenConfig().onSuccess(task -> {
                setBackground(new Config(NavigationContainer.this));
                return null;
            }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits the network error toast to when the
        // activity is visible.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AdformTrackingSdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdformTrackingSdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * popBackStack is asynchronous, so the entry count stays fixed during the loop and one pop is
     * queued per existing entry; with three entries, three pops run afterwards.
     */
    protected void clearFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        for (int entry = 0; entry < fragmentManager.getBackStackEntryCount(); entry++) {
            fragmentManager.popBackStack();
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void setupToolbar(Toolbar toolbar) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        clearFragments();
    }

    public void setBackground(String url) {
        // A null or empty URL keeps the current background; RGB_565 halves bitmap memory against
        // ARGB_8888, and a failed load shows the bundled bg drawable.
        if (TextUtils.isEmpty(url)) return;
        RequestCreator requestCreator = cmsImageLoader.getRequest(url);
        requestCreator.config(Bitmap.Config.RGB_565);
        requestCreator.error(R.drawable.bg);
        requestCreator.into(backgroundSetter);
    }

    public void setBackgroundColor(int color) {
        if (root != null) {
            root.setBackgroundColor(color);
        }
    }

    public void replaceContent(Fragment fragment) {
        replaceContent(fragment, false);
    }

    /**
     * A commit after the state was saved throws IllegalStateException; here it is only logged, so
     * the content is not replaced and the app does not crash.
     */
    public void replaceContent(Fragment fragment, boolean addToBacktack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(content.getId(), fragment, fragment.getTag());
        if (addToBacktack) {
            transaction.addToBackStack("");
        }
        try {
            transaction.commit();
        } catch (IllegalStateException e) {
            L.w(e);
        }
    }


    /**
     * Unlike replaceContent, commit failures here propagate to the caller.
     */
    public void setContent(Fragment fragment,  boolean addToBackStack, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(content.getId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack("");
        }
        transaction.commit();
    }

    public void setContent(Fragment fragment, String tag) {
        setContent(fragment, false, tag);
    }

    /**
     * Adds on top of the current fragments in the container instead of replacing them.
     */
    public void addContent(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(content.getId(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack("");
        }
        transaction.commit();
    }

    /**
     * With the fullscreen layout flags the content starts under the status bar, so the placeholder
     * view is sized to the status bar height; before KitKat it is hidden.
     */
    private void setFakeStatusbar(View view) {
        if (VersionUtils.isKitkatOrNewer()) {
            View fakeStatusbar = view.findViewById(R.id.root_fake_statusbar);
            final ViewGroup.LayoutParams params = fakeStatusbar.getLayoutParams();
            params.height = UIUtils.getStatusBarHeight(this);
        } else {
            View fakeStatusbar = view.findViewById(R.id.root_fake_statusbar);
            fakeStatusbar.setVisibility(View.GONE);
        }
    }

    public FrameLayout getToolbarCustomContent() {
        return toolbar.findViewById(R.id.root_custom_toolbar_content);
    }

    /**
     * Called on the UI thread once the CMS home screen config has been refreshed.
     */
    public abstract void setBackground(Config config);

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @ReceiveEvents(name = "MESSAGE_NETWORK_ERROR")
    protected void showNetworkError() {
        UIUtils.showToastCenter(this, R.string.network_error);
    }

}
