/*
 * Runs the shopping list, search and categories screens together under Robolectric against a local
 * backend. What the screens show is read from Compose semantics, and what they store is read from
 * the list's repository. Each screen is built with a Robolectric controller and recorded, so that
 * stop can destroy the screens in reverse order. started turns an intent recorded by one screen
 * into the next screen. tap climbs from a described node to its clickable ancestor, type sets the
 * search text through SetText, and shown keeps only known headings and item names in display
 * order. The very tall qualifier lets lists compose more rows at once.
 */
package digital.riag.appsolution.shoppinglist

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import app.contentpage.ComposeMainThread
import app.contentpage.click
import app.contentpage.semanticsNodes
import app.contentpage.texts
import app.contentpage.waitUntil
import app.di.TestNetwork
import backend.BackendServer
import digital.riag.appsolution.shoppinglist.presentation.ShoppingListActivity
import digital.riag.appsolution.shoppinglist.presentation.categories.CategoriesActivity
import digital.riag.appsolution.shoppinglist.presentation.search.ShoppingListSearchActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import shoppinglistdata.PendingItem
import shoppinglistdi.ShoppingListComponent
import shoppinglistdi.ShoppingListComponentHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ShoppingListTest {

    @get:Rule
    val composeMainThread = ComposeMainThread()

    private val server = BackendServer().start()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Declared after the server because TestNetwork needs the running server.
     */
    private val network = TestNetwork(app, server)

    /**
     * Every controller opened during the test, in opening order.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** Closes the screens and lets their last frames run, so nothing of this test waits in the looper of the next. */
    @After
    fun stop() {
        // Screens are destroyed newest first, and any that are already destroyed are skipped. The
        // one-second idle then lets their last frames run before the server closes.
        screens.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.close()
    }

    /**
     * A getter, so each use asks the holder again. After the restart test clears the holder's
     * application, the next use builds a new component.
     */
    private val component get() = ShoppingListComponentHolder.instance.fromContext(app) as ShoppingListComponent
    /**
     * Blocks until the repository's item flow emits its first value, which is the list currently
     * stored.
     */
    private val stored get() = runBlocking { component.shoppingListRepository.observeItems().first() }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { screens += it }.setup().get()

    /** The screen that [from] started, as the system would start it. */
    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        // Fails if the recorded intent targets another class. Otherwise that same intent, with its
        // extras, becomes the new screen's intent.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return open(type, intent)
    }

    private val Activity.root: View get() = window.decorView

    /**
     * Takes the first node whose content description list contains an entry exactly equal to
     * description. No partial match is made.
     */
    private fun node(view: View, description: String): SemanticsNode =
        semanticsNodes(view).first { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Taps the control described by [description]. */
    private fun tap(view: View, description: String) = tapNode(node(view, description))

    private fun tapNode(node: SemanticsNode) {
        var target: SemanticsNode? = node
        // A description often sits on an icon or label inside the control. Walking up the parents
        // to the first node with OnClick finds the control itself, and the line below throws if no
        // ancestor is clickable.
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the search field. */
    private fun type(view: View, text: String) {
        // The first node with SetText is taken as the search field. SetText replaces the field's
        // whole text, so each call replaces the previous query.
        semanticsNodes(view).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    /**
     * Only these strings count in shown, so counters, hints and buttons are ignored.
     */
    private val names = setOf("Other items", "Dairy", "Bakery", "Fruit", "Milk", "Bread", "Oat drink", "Apples", "Bananas", "Drinks")

    /** The headings and items the list shows, in order. */
    private fun shown(view: View) = texts(view).filter { it in names }

    @Test
    fun itemsAddedFromTheSearchAndFromACategoryAreListedByCategory() {
        val list = open(ShoppingListActivity::class.java)
        waitUntil("the empty list") { "Your shopping list is empty" in texts(list.root) }

        list.binding.searchView.performClick()
        val search = started(list, ShoppingListSearchActivity::class.java)
        // The partial query "mil" is enough to find the server's Milk, while "Oat drink" is added
        // as a typed item that the server does not list.
        type(search.root, "mil")
        waitUntil("the server's item") { "Milk" in texts(search.root) }
        tap(search.root, "Milk: +1")
        type(search.root, "Oat drink")
        waitUntil("the typed item") { "Oat drink" in texts(search.root) }
        tap(search.root, "Oat drink: +1")
        // Only the search screen is finished. The list stays open and must update by itself.
        search.finish()

        click(list.root, "Categories")
        val categories = started(list, CategoriesActivity::class.java)
        waitUntil("the server's categories") { "Bakery" in texts(categories.root) }
        click(categories.root, "Bakery")
        waitUntil("the category's items") { "Bread" in texts(categories.root) }
        tap(categories.root, "Bread: +1")

        // Items without a category go under Other items, which comes first. Bakery comes before
        // Dairy even though Milk was added before Bread.
        waitUntil("the list by category") { shown(list.root).size == 6 }
        assertEquals(listOf("Other items", "Oat drink", "Bakery", "Bread", "Dairy", "Milk"), shown(list.root))
        // The typed item is stored with an empty category, while the other two keep the categories
        // they were found under.
        assertEquals(setOf("Milk" to "Dairy", "Oat drink" to "", "Bread" to "Bakery"), stored.map { it.name to it.category }.toSet())
    }

    @Test
    fun anItemIsCheckedUncheckedCountedAndRemovedWithUndo() {
        // Seeds one Milk item in Dairy whose quantity, as the steps below show, starts at 2.
        runBlocking { component.shoppingListRepository.insertItem(PendingItem("1", "Milk", false, null, "Dairy", null, 2)) }
        val list = open(ShoppingListActivity::class.java)
        waitUntil("the item") { "Milk" in texts(list.root) }

        tap(list.root, "Milk: +1")
        waitUntil("three") { stored.single().quantity == 3 && "3" in texts(list.root) }
        tap(list.root, "Milk: -1")
        waitUntil("two") { stored.single().quantity == 2 && "2" in texts(list.root) }

        // Tapping the name marks the item done. It leaves the open list and is counted in a
        // collapsed Done section.
        tap(list.root, "Milk")
        waitUntil("the done section") { "Done (1)" in texts(list.root) && "Milk" !in texts(list.root) }
        assertTrue(stored.single().isDone)
        click(list.root, "Done (1)")
        waitUntil("the done item") { "Milk" in texts(list.root) }
        tap(list.root, "Milk")
        waitUntil("the open item") { "Done (1)" !in texts(list.root) && "Milk" in texts(list.root) }
        assertFalse(stored.single().isDone)

        // Undo must restore an item equal to the seeded one, with the same id, category and
        // quantity of 2.
        tap(list.root, "Milk: remove")
        waitUntil("the removal") { stored.isEmpty() && "1 item(s) removed" in texts(list.root) }
        click(list.root, "Undo")
        waitUntil("the item back") { "Milk" in texts(list.root) }
        assertEquals(listOf(PendingItem("1", "Milk", false, null, "Dairy", null, 2)), stored)
    }

    @Test
    fun theSearchFindsTheCategoriesItemsAndCategoriesOpenAndClose() {
        val search = open(ShoppingListSearchActivity::class.java)
        // "an" matches Bananas. The texts then run in the order: query, item, then the item's
        // category.
        type(search.root, "an")
        waitUntil("the matches") { "Bananas" in texts(search.root) }
        assertEquals(listOf("an", "Bananas", "Fruit"), texts(search.root).filter { it in setOf("an", "Bananas", "Fruit", "Milk") })
        // Unlike "an", the lower-case query "milk" is not among the texts once the item Milk
        // matches.
        type(search.root, "milk")
        waitUntil("the one match") { "Milk" in texts(search.root) }
        assertFalse("milk" in texts(search.root))

        val categories = open(CategoriesActivity::class.java)
        waitUntil("the categories") { "Fruit" in texts(categories.root) }
        assertEquals(listOf("Dairy", "Bakery", "Fruit"), shown(categories.root))
        // Expand all opens every category, and each category's items follow its heading. Collapse
        // all shows the headings alone again.
        tap(categories.root, "Expand all")
        waitUntil("all open") { "Bananas" in texts(categories.root) }
        assertEquals(listOf("Dairy", "Milk", "Bakery", "Bread", "Fruit", "Apples", "Bananas"), shown(categories.root))
        tap(categories.root, "Collapse all")
        waitUntil("all closed") { shown(categories.root) == listOf("Dairy", "Bakery", "Fruit") }
        // Clicking a heading toggles only that category, so two clicks on Fruit return to the
        // collapsed list.
        click(categories.root, "Fruit")
        waitUntil("one open") { shown(categories.root) == listOf("Dairy", "Bakery", "Fruit", "Apples", "Bananas") }
        click(categories.root, "Fruit")
        waitUntil("closed again") { shown(categories.root) == listOf("Dairy", "Bakery", "Fruit") }
    }

    @Test
    fun theListStaysAcrossARestart() {
        val search = open(ShoppingListSearchActivity::class.java)
        type(search.root, "Bread")
        waitUntil("the item") { "Bakery" in texts(search.root) }
        tap(search.root, "Bread: +1")
        waitUntil("one") { stored.singleOrNull()?.quantity == 1 && "1" in texts(search.root) }
        tap(search.root, "Bread: +1")
        waitUntil("two") { stored.singleOrNull()?.quantity == 2 }

        // A new process: the app's graph and its database are made again from the files left behind.
        component.database.close()
        ShoppingListComponentHolder.instance.javaClass.superclass.getDeclaredField("application").apply { isAccessible = true }
            .set(ShoppingListComponentHolder.instance, null)

        val list = open(ShoppingListActivity::class.java)
        waitUntil("the list") { "Bread" in texts(list.root) }
        // After the restart, the list still groups Bread under Bakery and shows its stored
        // quantity of 2.
        assertEquals(listOf("Bakery", "Bread"), shown(list.root))
        assertTrue("2" in texts(list.root))
    }

    /** The categories a newly opened categories screen shows. */
    private fun categoriesOnScreen(): List<String> {
        // Each call opens a new screen, so the categories are loaded again, either from the cache
        // or from the server.
        val screen = open(CategoriesActivity::class.java)
        waitUntil("the categories") { shown(screen.root).isNotEmpty() }
        return shown(screen.root)
    }

    /** Makes the cached categories two days older. */
    private fun ageCache() =
        component.categoriesDatabase.openHelper.writableDatabase.execSQL("UPDATE Categories SET creationDate = creationDate - ?", arrayOf(2 * 86_400_000L))

    @Test
    fun theServersCategoriesAreKeptForADayAndTheCacheServesWhenTheServerFails() {
        // The first screen fetches and caches the categories. A second screen within the day still
        // shows them even though the server's config has changed.
        assertEquals(listOf("Dairy", "Bakery", "Fruit"), categoriesOnScreen())
        server.state.shoppingListConfig = mutableMapOf(
            "categories" to mutableListOf(
                mapOf("name" to "Drinks", "icon" to mapOf("url" to "https://127.0.0.1/icons/drinks.png", "resizable" to false), "items" to listOf("Water")),
            ),
        )
        assertEquals(listOf("Dairy", "Bakery", "Fruit"), categoriesOnScreen())

        ageCache()
        // Once the cache has aged, a new screen fetches again and shows the server's single Drinks
        // category.
        assertEquals(listOf("Drinks"), categoriesOnScreen())

        // With the config route answering 500, the aged cache is still shown. There are three
        // config calls in all: the first fetch, the refetch and the failed request.
        server.routes["GET api/v1/shoppinglist/config"] = { BackendServer.Reply(500) }
        ageCache()
        assertEquals(listOf("Drinks"), categoriesOnScreen())
        assertEquals(3, server.calls.count { it.path == "api/v1/shoppinglist/config" })
    }
}
