package app.billa

import android.os.Bundle
import androidx.fragment.app.Fragment
import articles.ArticleListFragment
import app.flow.BaseFragment
import app.cart.CartFragment
import compat.CompatActivity
import digital.riag.appsolution.articlesearch.presentation.ArticleSearchFragment
import app.filter2.FilterFragment
import kiosk.KioskFragment
import pager.PageFragmentAdapter
import storefinder.StoreFinderFragment
import app.tabpage.TabPageFragment
import tabs.ArticleCategoriesTab
import tabs.ArticleSearchTab
import tabs.CartTab
import tabs.DefaultTab
import tabs.FilterTab
import tabs.KioskTab
import tabs.ProductSearchTab
import tabs.StoreFinderTab
import tabs.TabContainerTab
import tabs.TabItem
import tabs.WallTab
import wall.WallFragment

/**
 * One page per tab item, in list order.
 */
class MainPagerAdapter(
	activity: CompatActivity,
	private val items: List<TabItem>
) : PageFragmentAdapter(activity.supportFragmentManager, activity.lifecycle) {

	override fun getItemCount(): Int {
		return items.size
	}

	/**
	 * The when has no else branch, so it compiles only while these cases cover every TabItem; a
	 * new tab type needs a branch here. Position must be in 0 until items.size.
	 */
	override fun createFragment(position: Int): Fragment {
		return when (val item = items[position]) {
			is StoreFinderTab -> StoreFinderFragment()
			is WallTab -> WallFragment()
			is ArticleCategoriesTab -> ArticleListFragment.newInstance(position, "articleCategories")
			is ProductSearchTab -> ArticleListFragment.newInstance(position, item.codename)
			is KioskTab -> KioskFragment().apply {
				// The codename goes in the arguments under "CODENAME", which survive fragment
				// recreation.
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
