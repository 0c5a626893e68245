/*
 * Hosts a single AccountFragment on a plain white background and lets that fragment handle the
 * back key first, before the default activity handling runs.
 */
package at.billa.service.activity

import android.graphics.Color
import android.os.Bundle

import at.billa.service.activity.themes.ActivityYellow
import at.billa.service.config.Config
import at.billa.service.fragment.AccountFragment

class AccountActivity():ActivityYellow() {

    private lateinit var fragment: AccountFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragment = AccountFragment()
        setContent(fragment, "")
    }

    override fun onBackPressed() {
        // A true result means the fragment consumed the press, so the activity stays open.
        if (!fragment.onBackPressed())
            super.onBackPressed()
    }

    override fun setBackground(config: Config?) {
        this.setBackgroundColor(Color.WHITE)
    }
}
