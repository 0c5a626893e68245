package shoppinglistdata

import androidx.room.ProvidedTypeConverter

/**
 * The type converter ShoppingListDb_Impl requires for the DAO; handed to the database builder.
 */
@ProvidedTypeConverter
class ShoppingListConverters
