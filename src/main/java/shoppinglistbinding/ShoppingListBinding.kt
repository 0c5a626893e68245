/*
 * Inflates the shopping list layout and looks up its toolbar, search view and floating action
 * button by id, then hands all four views to the binding.
 */
package shoppinglistbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import at.billa.international.czech.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * The views of R.layout.activity_shopping_list, ShoppingListActivity's screen.
 */
class ShoppingListBinding(
    val root: View,
    val toolbar: Toolbar,
    val searchView: LinearLayout,
    val fab: FloatingActionButton,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ShoppingListBinding {
            // The layout is inflated with a null parent and is not attached, so the caller must
            // attach root itself.
            val root = inflater.inflate(R.layout.activity_shopping_list, null, false)
            // Each !! throws if the layout lacks that id.
            return ShoppingListBinding(
                root,
                root.findViewById(R.id.toolbar)!!,
                root.findViewById(R.id.searchView)!!,
                root.findViewById(R.id.fab)!!,
            )
        }
    }
}
