/*
 * Yellow-themed screen that only hosts a ContactFragment; setBackground is overridden empty, so no
 * background is applied from Config.
 */
package at.billa.service.activity;

import android.os.Bundle;

import at.billa.service.activity.themes.ActivityYellow;
import at.billa.service.config.Config;
import at.billa.service.fragment.ContactFragment;

public class ContactActivity extends ActivityYellow {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceContent(ContactFragment.newInstance(), false);
    }

    @Override
    public void setBackground(Config config) {
        // Override to not change background color
    }
}
