/*
 * Abstract navigation-container base that sets the transparent app theme before the superclass's
 * onCreate, so views are created with it.
 */
package at.billa.service.activity.themes;

import android.os.Bundle;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;

public abstract class ActivityTransparent extends NavigationContainer {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppThemeTransparent);
        super.onCreate(savedInstanceState);
    }


}
