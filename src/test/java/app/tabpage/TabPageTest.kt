package app.tabpage

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.contentpage.ContentPageFragment
import app.contentpage.texts
import app.contentpage.waitUntil
import app.di.TestNetwork
import backend.BackendServer
import backend.ContentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class TabPageTest {

    private val server = BackendServer().start()

    @After
    fun stop() {
        // Runs what Compose still queued on the main thread: its dispatcher is one per thread and would stay stuck.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        server.close()
    }

    private fun open(codename: String): Pair<TabPageFragment, MutableList<String>> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = TabPageFragment().apply { arguments = android.os.Bundle().apply { putString("CODENAME", codename) } }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val titles = mutableListOf<String>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { fragment.viewModel.tabPageState.collect { if (it is SuccessState) titles += it.tabPage.title } }
        fragment.viewLifecycleOwner.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, e -> if (e == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) scope.cancel() })
        return fragment to titles
    }

    @Test
    fun tabPageShowsItsTabsFromTheCacheFirstThenFromTheNetwork() {
        TestNetwork(ApplicationProvider.getApplicationContext(), server)
        server.state.content.tabPages["home"] = "Home" to listOf(
            ContentState.Tab("CONTENT_PAGE", "Offers", contentSlug = "home_offers"),
            ContentState.Tab("CONTENT_PAGE", "Account", contentSlug = "account"),
        )

        val (fragment, titles) = open("home")
        val binding = fragment.binding
        waitUntil("the tabs") { binding.tabPageTabLayout.tabCount == 2 }
        assertEquals(listOf("Offers", "Account"), (0..1).map { binding.tabPageTabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(View.VISIBLE, binding.tabPageViewPager.visibility)
        waitUntil("the first tab's content page") {
            fragment.childFragmentManager.fragments.filterIsInstance<ContentPageFragment>().any { "This week's offers" in texts(it.requireView()) }
        }
        assertEquals(listOf("Home"), titles)

        // Opened again, the page shows the cached tabs at once, then the network's.
        server.state.content.tabPages["home"] = "Home, updated" to listOf(ContentState.Tab("CONTENT_PAGE", "Offers", contentSlug = "home_offers"))
        val tabCalls = server.calls.count { it.path == "api/v2/tabpage" }
        val (again, againTitles) = open("home")
        waitUntil("the network's tab page") { againTitles.lastOrNull() == "Home, updated" }
        assertEquals(listOf("Home", "Home, updated"), againTitles)
        assertEquals(tabCalls + 1, server.calls.count { it.path == "api/v2/tabpage" })
        waitUntil("one tab") { again.binding.tabPageViewPager.adapter?.itemCount == 1 }
    }
}
