/*
 * Turns each configured tab string into a tab object and back. bottomNavItemOf splits the string
 * at its first colon into a key and a codename, picks the matching tab, and configString joins the
 * two again. Each tab answers through overridable defaults: its title resource, its badge flow
 * taken from a BadgeProvider, whether the toolbar badge shows, and its tracking category and name.
 * Any unknown key falls back to DefaultTab, whose tracking category is null.
 */
package bottomnav

import androidx.annotation.StringRes
import at.billa.international.czech.R
import kotlinx.coroutines.flow.Flow

/**
 * One tab of the bottom navigation, read from an entry of R.array.bottom_nav_items:
 * "key" or "key:codename".
 */
sealed class BottomNavItem(val configKey: String) {
    /**
     * Null for every object tab, so their configString is the bare key; only the three class tabs
     * take a codename from the config.
     */
    open val codename: String? = null

    /**
     * Example: TabContainerTab("home") gives "tabpage:home" and StoreFinderTab gives
     * "storefinder"; a class tab parsed from a config with no colon has an empty codename and
     * gives "kiosk:".
     */
    fun configString(): String = codename?.let { "$configKey:$it" } ?: configKey

    @StringRes
    open fun titleRes(): Int? = null

    open fun badgeFor(badgeProvider: BadgeProvider): Flow<Int>? = null

    /** Whether the toolbar shows the inbox badge while this tab is shown. */
    open fun usesBadge(): Boolean = false

    open fun trackingCategory(): String? = "navigation"

    open fun trackingName(): String? = configKey
}

/** A tab that brings its own bar, so the action bar is hidden while it is shown. */
sealed class SpecialNavItem(configKey: String) : BottomNavItem(configKey)

class TabContainerTab(override val codename: String) : BottomNavItem("tabpage") {
    /**
     * Any codename other than "home", including an empty one, gets the offers title.
     */
    override fun titleRes() = if (codename == "home") R.string.bottom_nav_home else R.string.bottom_nav_offers
    override fun usesBadge() = true
}

class ProductSearchTab(override val codename: String) : BottomNavItem("productsearch") {
    override fun titleRes() = R.string.bottom_nav_search
}

class KioskTab(override val codename: String) : BottomNavItem("kiosk")

object StoreFinderTab : BottomNavItem("storefinder") {
    override fun titleRes() = R.string.bottom_nav_storefinder
}

object WallTab : BottomNavItem("wall")

object ArticleCategoriesTab : BottomNavItem("articleCategories") {
    override fun titleRes() = R.string.bottom_nav_search
}

object FilterTab : BottomNavItem("filter")

object CartTab : BottomNavItem("cart") {
    override fun titleRes() = R.string.bottom_nav_cart
    override fun badgeFor(badgeProvider: BadgeProvider) = badgeProvider.cartBadge()
}

object ArticleSearchTab : SpecialNavItem("articlesearch") {
    override fun titleRes() = R.string.bottom_nav_search
}

object DefaultTab : BottomNavItem("default") {
    override fun trackingCategory(): String? = null
}

/**
 * The split is at the first colon only, so "tabpage:a:b" gives the key "tabpage" and the codename
 * "a:b".
 */
fun bottomNavItemOf(config: String): BottomNavItem {
    val key = config.substringBefore(':')
    // The empty default makes the codename "" rather than the whole string when the config has no
    // colon.
    val codename = config.substringAfter(':', "")
    return when (key) {
        "tabpage" -> TabContainerTab(codename)
        "productsearch" -> ProductSearchTab(codename)
        "kiosk" -> KioskTab(codename)
        "storefinder" -> StoreFinderTab
        "wall" -> WallTab
        "articleCategories" -> ArticleCategoriesTab
        "filter" -> FilterTab
        "cart" -> CartTab
        "articlesearch" -> ArticleSearchTab
        else -> DefaultTab
    }
}
