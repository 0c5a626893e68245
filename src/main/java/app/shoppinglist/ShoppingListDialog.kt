/*
 * Shows the shopping list's add options as an alert list. The first entry opens the categories
 * screen and the second opens the search screen. Each screen is started as an activity from the
 * dialog's context.
 */
package app.shoppinglist

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import at.billa.international.czech.R
import digital.riag.appsolution.shoppinglist.presentation.categories.CategoriesActivity
import digital.riag.appsolution.shoppinglist.presentation.search.ShoppingListSearchActivity

/**
 * The shopping list's actions, shown from its toolbar item: add items from the categories or
 * through the search.
 */
class ShoppingListDialog : DialogFragment() {
    /**
     * A new AlertDialog is built each time the fragment creates its dialog. The position of an
     * entry in the array decides which screen it opens, so reordering the array changes what each
     * index means.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.ShoppingList_Title)
            .setItems(arrayOf(getString(R.string.ShoppingList_OpenCategories), getString(R.string.ShoppingList_SearchPlaceholder))) { _, which ->
                val screen = if (which == 0) CategoriesActivity::class.java else ShoppingListSearchActivity::class.java
                // An AlertDialog item list dismisses the dialog after a click, so no dialog is
                // left behind the new screen.
                startActivity(Intent(requireContext(), screen))
            }
            .create()
}
