package digital.riag.appsolution.shoppinglist

import digital.riag.appsolution.shoppinglist.presentation.search.ShoppingListSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import searchui.SearchFragment

@RunWith(RobolectricTestRunner::class)
class ShoppingListSearchTest {

    @Test
    fun searchScreenShowsTheSearchWithoutTheActionBar() {
        val activity = Robolectric.buildActivity(ShoppingListSearchActivity::class.java).setup().get()

        assertTrue(activity.findFragment("SearchFragment") is SearchFragment)
        assertEquals(false, activity.supportActionBar!!.isShowing)
    }
}
