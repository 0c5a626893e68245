/*
 * Hosts the "more" fragment in the yellow theme and keeps the CMS background unchanged.
 */
package at.billa.service.activity;

import android.os.Bundle;

import at.billa.service.activity.themes.ActivityYellow;
import at.billa.service.config.Config;
import at.billa.service.fragment.MoreFragment;

public class MoreActivity extends ActivityYellow {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceContent(MoreFragment.newInstance(), false);
    }

    /**
     * Left empty, so CMS config updates never change this screen's background.
     */
    @Override
    public void setBackground(Config config) {

    }
}
