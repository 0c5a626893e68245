/*
 * Supplies one child fragment per tab to a ViewPager2, choosing the fragment class by the tab's
 * type and passing it the tab's slug, URL or content slug. Pages are managed through the host's
 * child fragment manager and tied to the host's lifecycle.
 */
package app.tabpage

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.auth.WebViewFragment
import app.contentpage.ContentPageFragment
import article.ArticleFragment
import tabmodel.TabType
import tabmodel.TabUiModel

/**
 * Adapter used to display tabs as fragments
 *
 * @param tabs list of tabs
 * @param host host fragment
 */
class TabPagerAdapter(
    val tabs: List<TabUiModel>,
    host: TabPageFragment
) : FragmentStateAdapter(host.childFragmentManager, host.lifecycle) {

    val hostFragment: Fragment = host

    override fun getItemCount() = tabs.size

    override fun createFragment(position: Int): Fragment {
        // A position past the end of the list throws IllegalStateException rather than
        // IndexOutOfBoundsException.
        val tab = tabs.getOrNull(position) ?: throw IllegalStateException("no tab for position $position defined")
        return when (tab.type) {
            TabType.ARTICLE -> {
                // Each type needs its own field, and a null slug, url or contentSlug throws
                // NullPointerException only when that page is created, not when the adapter is
                // built.
                val slug = tab.slug ?: throw NullPointerException()
                ArticleFragment().apply {
                    arguments = Bundle().apply {
                        putString("ARG_SLUG", slug)
                    }
                }
            }

            TabType.INTERNAL_PAGE -> {
                val url = tab.url ?: throw NullPointerException()
                WebViewFragment().apply {
                    arguments = Bundle().apply {
                        putString("URL", url)
                        // TITLE is written explicitly as null, so the key is present in the
                        // arguments with no value.
                        putString("TITLE", null)
                    }
                }
            }

            TabType.CONTENT_PAGE -> ContentPageFragment.newInstance(-1, tab.contentSlug ?: throw NullPointerException())
        }
    }
}
