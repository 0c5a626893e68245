/*
 * Feeds a ViewPager2 with one fragment per bottom-navigation item, in list order, so a page
 * position matches its item index. createFragment picks the fragment class from the item's
 * concrete type. Content-page tabs either pass their position and a codename to newInstance, with
 * article categories using a fixed codename, or pass only the codename in a CODENAME argument
 * bundle. Each call builds a new fragment instance.
 */
package app.billa

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.contentpage.ContentPageFragment
import app.flow.BaseFragment
import app.cart.CartFragment
import digital.riag.appsolution.articlesearch.presentation.ArticleSearchFragment
import app.filter2.FilterFragment
import storefinder.StoreFinderFragment
import app.tabpage.TabPageFragment
import bottomnav.ArticleCategoriesTab
import bottomnav.ArticleSearchTab
import bottomnav.BottomNavItem
import bottomnav.CartTab
import bottomnav.DefaultTab
import bottomnav.FilterTab
import bottomnav.KioskTab
import bottomnav.ProductSearchTab
import bottomnav.StoreFinderTab
import bottomnav.TabContainerTab
import bottomnav.WallTab
import wall.WallFragment

class MainPagerAdapter(
	activity: FragmentActivity,
	val items: List<BottomNavItem>
) : FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {

	override fun getItemCount(): Int {
		return items.size
	}

	override fun createFragment(position: Int): Fragment {
		// As an expression without else, this when compiles only while its branches cover every
		// BottomNavItem subtype, so adding a subtype needs a branch here.
		return when (val item = items[position]) {
			is StoreFinderTab -> StoreFinderFragment()
			is WallTab -> WallFragment()
			is ArticleCategoriesTab -> ContentPageFragment.newInstance(position, "articleCategories")
			is ProductSearchTab -> ContentPageFragment.newInstance(position, item.codename)
			is KioskTab -> ContentPageFragment().apply {
				arguments = Bundle().apply {
					putString("CODENAME", item.codename)
				}
			}
			is FilterTab -> FilterFragment()
			is TabContainerTab -> TabPageFragment().apply {
				arguments = Bundle().apply {
					putString("CODENAME", item.codename)
				}
			}
			is CartTab -> CartFragment()
			is ArticleSearchTab -> ArticleSearchFragment()
			is DefaultTab -> BaseFragment()
		}
	}
}
