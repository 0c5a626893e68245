/*
 * Walks one shopping list item from typing to photo on the shopping list screen. The same input
 * field first names a new list and then, once that list is open, takes item text. Clicking a
 * suggestion fills in "name : ", and the test appends the amount. For the photo, a camera activity
 * is registered with the package manager and the image file is written where the app reads it. The
 * result is then delivered to the screen, and the stored item is read from the app's ORMLite
 * database.
 */
package oldapp

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.ShoppingListActivity
import at.billa.service.database.OrmLiteDatabaseHelper
import com.j256.ormlite.android.apptools.OpenHelperManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * A list's items typed as "name : amount" from the suggestions, and a
 * photo for an item.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class, qualifiers = "w411dp-h891dp")
class ShoppingItemsTest {

    /**
     * Presses the negative button of the latest dialog. The tutorial dialog shows when the screen
     * opens and again once a list is created, so it is declined twice.
     */
    private fun declineTutorial() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

    @Test
    fun suggestionWithAmountAndPhoto() {
        val app = ApplicationProvider.getApplicationContext<BillaApplication>()
        OldApp.server
        val screen = OldApp.open("inapp/shoppingList", ShoppingListActivity::class.java)
        declineTutorial()
        val input = screen.findViewById<EditText>(R.id.new_shoppint_list_et)
        input.setText("Weekend")
        // Done on the keyboard creates the list. The screen then shows that list, and its name
        // appears in the list name view.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        OldApp.waitUntil { screen.findViewById<TextView>(R.id.list_name_tv)?.text?.toString() == "Weekend" }
        declineTutorial()

        // The same view id is looked up again because the field now takes item text for the open
        // list.
        val itemInput = screen.findViewById<EditText>(R.id.new_shoppint_list_et)
        itemInput.requestFocus()
        itemInput.setText("mil")
        // This is a lambda because the suggestions view may appear only after typing. Each call
        // looks it up again instead of keeping a stale or null reference.
        val suggestions = { screen.findViewById<View>(R.id.search_shop_items_view).findViewById<RecyclerView>(R.id.shop_item_list) }
        // "mil" is expected to match exactly one suggestion, "Milk".
        OldApp.waitUntil { suggestions()?.childCount == 1 }
        val milk = suggestions()!!.getChildAt(0).findViewById<TextView>(R.id.shop_item_tv_name)
        assertEquals("Milk", milk.text.toString())
        milk.performClick()
        // The suggestion fills in the name and the " : " separator. The "2 l" typed after it is
        // stored as the item's amount, as checked below.
        assertEquals("Milk : ", itemInput.text.toString())
        itemInput.append("2 l")
        screen.findViewById<View>(R.id.add_new_item).performClick()
        val items = screen.findViewById<RecyclerView>(R.id.shopping_list)
        OldApp.waitUntil { items.childCount == 1 }
        assertEquals("Milk : 2 l", items.getChildAt(0).findViewById<TextView>(R.id.shopping_item_tv_name).text.toString())

        // A camera app on the device takes the photo into the file the app names.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "Camera" } })
        // The camera icon leads to an activity started for result, which is read from the queue
        // next.
        items.getChildAt(0).findViewById<View>(R.id.shopping_item_iv_camera).performClick()
        // The result must be delivered for this same request intent, so it is kept for
        // receiveResult below.
        val chooser = shadowOf(screen).nextStartedActivityForResult
        // The 40 by 30 PNG is written after the camera is started and before the result arrives.
        // It goes into the external cache file "tempImage", the file the app reads the photo from.
        File(app.externalCacheDir, "tempImage").outputStream().use {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The result intent carries no data, so the photo can come only from the file written
        // above.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, Intent())
        val dao = OpenHelperManager.getHelper(app, OrmLiteDatabaseHelper::class.java).shoppingListItemDao
        // The image is saved in the background, so poll the single stored item until its image is
        // set.
        OldApp.waitUntil { dao.queryForAll().single().image != null }
        assertEquals("2 l", dao.queryForAll().single().amount)
        // The row's photo view becomes visible only after the row is bound again with the saved
        // image.
        OldApp.waitUntil { items.getChildAt(0).findViewById<View>(R.id.shopping_item_iv_photo).visibility == View.VISIBLE }
        assertNotNull(dao.queryForAll().single().image)
    }
}
