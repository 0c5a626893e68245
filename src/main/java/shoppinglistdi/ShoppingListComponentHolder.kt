package shoppinglistdi

import android.content.Context
import app.di.ClusterAlgorithmBase

/**
 * Holds the shopping list's graph (ShoppingListComponent), made once from the app's context.
 */
class ShoppingListComponentHolder private constructor() : ClusterAlgorithmBase() {

    override fun create(context: Context): Any = ShoppingListComponent(context)

    fun fromContext(context: Context): Any = get(context)

    companion object {
        val instance = ShoppingListComponentHolder()
    }
}
