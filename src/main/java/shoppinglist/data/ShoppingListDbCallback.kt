package shoppinglist.data

import androidx.room.RoomDatabase

/**
 * The callback ShoppingListDbProvider registers on the shopping list database.
 */
class ShoppingListDbCallback : RoomDatabase.Callback()
