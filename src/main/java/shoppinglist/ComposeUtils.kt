package shoppinglist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import at.billa.international.czech.R
import bottomnav.BadgeProvider
import digital.riag.appsolution.shoppinglist.presentation.ShoppingListActivity
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Toolbar helpers of the main screen: the inbox item, and the shopping list item with the count of
 * the list's open items as its badge.
 */
object ComposeUtils {

    @ColorInt
    fun resolveColor(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)

    /**
     * Puts the inbox and shopping list items in [menu], the list's open items counted in the
     * shopping list item's badge. With [collectBadge] the count is followed until the returned job
     * is cancelled; without, the badge keeps its count.
     */
    fun attachBadge(activity: AppCompatActivity, menu: Menu, badgeProvider: BadgeProvider, collectBadge: Boolean): Job? {
        activity.menuInflater.inflate(R.menu.menu_main, menu)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar) ?: return null
        val badge = toolbar.getTag(R.id.action_shoppinglist) as? BadgeDrawable
            ?: BadgeDrawable.create(activity).also { it.isVisible = false; toolbar.setTag(R.id.action_shoppinglist, it) }
        BadgeUtils.attachBadgeDrawable(badge, toolbar, R.id.action_shoppinglist)
        if (!collectBadge) return null
        return activity.lifecycleScope.launch {
            badgeProvider.shoppingListBadge().collect { count ->
                badge.number = count
                badge.isVisible = count > 0
            }
        }
    }

    /** The toolbar of a tab without the badge item: its badge comes off. */
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar?) {
        val badge = toolbar?.getTag(R.id.action_shoppinglist) as? BadgeDrawable ?: return
        BadgeUtils.detachBadgeDrawable(badge, toolbar, R.id.action_shoppinglist)
    }

    /** The inbox item opens the app inbox, the shopping list item the shopping list; other items are left to their screens. */
    fun handleMenuItemSelected(activity: Activity, item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_inbox -> activity.startActivity(
                Intent(Intent.ACTION_VIEW).setClassName(activity.packageName, "digital.riag.appsolution.dorsalin.AppInboxActivity")
            )
            R.id.action_shoppinglist -> activity.startActivity(Intent(activity, ShoppingListActivity::class.java))
            else -> return false
        }
        return true
    }
}
