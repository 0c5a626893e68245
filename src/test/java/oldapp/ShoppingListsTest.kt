/*
 * Takes one shopping list through its whole life on the shopping list screen: create, rename,
 * mail, mark done, and delete. It then checks that Enter on a hardware keyboard creates a list.
 * Each step clicks a row icon and waits on the RecyclerView or the started-intent queue, because
 * the results come back through the main looper. The last check counts lists in the app's ORMLite
 * database. The earlier "Weekend" list was renamed and then deleted, so exactly one "Weekend" list
 * must remain.
 */
package oldapp

import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.ShoppingListActivity
import at.billa.service.database.OrmLiteDatabaseHelper
import com.j256.ormlite.android.apptools.OpenHelperManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Create, rename, mark done, send by e-mail and delete a shopping list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class, qualifiers = "w411dp-h891dp")
class ShoppingListsTest {

    /**
     * Reads names from the visible rows only, in row order, because hidden children may stay
     * attached to the RecyclerView.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount)
        .map { list.getChildAt(it) }.filter { it.visibility == View.VISIBLE }
        .map { it.findViewById<TextView>(R.id.shopping_list_item_tv_name).text.toString() }

    @Test
    fun createRenameDoneSendAndDelete() {
        OldApp.server
        val screen = OldApp.open("inapp/shoppingList", ShoppingListActivity::class.java)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.shopping_list)

        screen.findViewById<EditText>(R.id.new_shoppint_list_et).setText("Weekend")
        screen.findViewById<View>(R.id.add_new_item).performClick()
        OldApp.waitUntil { names(list) == listOf("Weekend") }

        val row = list.getChildAt(0)
        // The edit icon turns the row's title into an editable field, and Done on that field saves
        // the new name.
        row.findViewById<View>(R.id.shopping_list_item_iv_edit).performClick()
        val title = row.findViewById<EditText>(R.id.shopping_list_item_et_title)
        title.setText("Party")
        title.onEditorAction(EditorInfo.IME_ACTION_DONE)
        OldApp.waitUntil { names(list) == listOf("Party") }

        list.getChildAt(0).findViewById<View>(R.id.shopping_list_item_iv_send).performClick()
        // The mail intent may be started after background work, so peek first without taking it,
        // then take it on the next line.
        OldApp.waitUntil { shadowOf(screen).peekNextStartedActivity() != null }
        // The started intent wraps the send intent in EXTRA_INTENT. Its subject ends with the
        // current list name, "Party".
        val mail = shadowOf(screen).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals(true, mail.getStringExtra(Intent.EXTRA_SUBJECT)!!.endsWith("Party"))

        list.getChildAt(0).findViewById<View>(R.id.shopping_list_item_iv_done).performClick()
        // After marking the list done, the adapter holds two items, and the delete icon used next
        // is on the second row.
        OldApp.waitUntil { list.adapter!!.itemCount == 2 }

        list.getChildAt(1).findViewById<View>(R.id.shopping_list_item_iv_delete).performClick()
        // Deleting the list leaves the adapter empty, so a new "Weekend" list below cannot be
        // confused with the first one.
        OldApp.waitUntil { list.adapter!!.itemCount == 0 }

        // The keyboard's Next does nothing here; Enter on a hardware keyboard creates one list.
        val input = screen.findViewById<EditText>(R.id.new_shoppint_list_et)
        input.setText("Weekend")
        input.onEditorAction(EditorInfo.IME_ACTION_NEXT)
        // A down event and an up event are both sent, as a real key press would send them.
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        OldApp.waitUntil { screen.findViewById<TextView>(R.id.list_name_tv)?.text?.toString() == "Weekend" }
        val lists = OpenHelperManager.getHelper(screen, OrmLiteDatabaseHelper::class.java).shoppingListDao
        // Exactly one "Weekend" list proves that Enter created one list and that the Next before
        // it created none.
        assertEquals(1, lists.queryForAll().count { it.name == "Weekend" })
    }
}
