/*
 * Hosts a FlyerFragment on a white background and adds a search title view to the toolbar; the
 * SearchHandler built around that view is exposed through getSearchHandler.
 */
package at.billa.service.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import at.billa.international.czech.R;
import at.billa.service.activity.themes.ActivityYellow;
import at.billa.service.config.Config;
import at.billa.service.fragment.flyer.FlyerFragment;
import at.billa.service.view.SearchHandler;

import org.droidparts.util.L;
import org.droidparts.util.ui.ViewUtils;

public class FlyerActivity extends ActivityYellow {

    private SearchHandler searchHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("XXX:replacing View");
        replaceContent(new FlyerFragment());
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        // The title view is inflated into the toolbar's custom area only if the toolbar does not
        // already contain it, so repeated calls add no second copy. Each call replaces the
        // previous SearchHandler with a new one.
        super.setupToolbar(toolbar);
        TextView searchView = ViewUtils.findViewById(toolbar,R.id.toolbar_flyer_tv_title);
        if (searchView == null){
            getLayoutInflater().inflate(R.layout.toolbar_flyer, getToolbarCustomContent(),
                    true);
            searchView = ViewUtils.findViewById(toolbar, R.id.toolbar_flyer_tv_title);
        }

        searchHandler = new SearchHandler(toolbar, searchView);
    }

    /**
     * Null until setupToolbar has run.
     */
    public SearchHandler getSearchHandler() {
        return searchHandler;
    }

    @Override
    public void setBackground(Config config) {
        setBackgroundColor(Color.WHITE);
    }
}
