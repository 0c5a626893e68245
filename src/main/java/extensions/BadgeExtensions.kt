package extensions

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import bottomnav.BadgeProvider
import shoppinglist.ComposeUtils

/**
 * Puts the inbox item with its unread-count badge into this screen's toolbar while the screen
 * lives; [key] names the screen the badge belongs to (e.g. "tabpage:home").
 */
fun AppCompatActivity.bindBadge(badgeProvider: BadgeProvider, key: String?) {
    addMenuProvider(object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            ComposeUtils.attachBadge(this@bindBadge, menu, badgeProvider, true)
        }

        override fun onMenuItemSelected(menuItem: MenuItem) = ComposeUtils.handleMenuItemSelected(this@bindBadge, menuItem)
    }, this)
}
