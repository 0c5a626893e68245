/*
 * Abstract navigation-container base with the yellow app theme and a black back arrow in the
 * toolbar that triggers onBackPressed. The theme is set before the superclass's onCreate so views
 * are built with it, and setupToolbar adds the arrow, its accessibility description and its click
 * handler after the superclass has set up the toolbar.
 */
package at.billa.service.activity.themes;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;

public abstract class ActivityYellow extends NavigationContainer {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeYellow);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {  //For Backbutton
        super.setupToolbar(toolbar);
        // The grey arrow drawable is tinted black; if the resource lookup returns null, the
        // navigation icon is set to null.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.arrow_grey_left);
        if (drawable != null) {
            drawable.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP));
        }
        toolbar.setNavigationIcon(drawable);
        toolbar.setNavigationContentDescription(R.string.menu_header_navigation);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
