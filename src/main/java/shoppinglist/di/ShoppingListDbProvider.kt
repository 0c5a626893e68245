package shoppinglist.di

import android.content.Context
import androidx.room.Room
import digital.riag.appsolution.common.shoppinglist.db.ShoppingListDb
import javax.inject.Provider
import shoppinglist.data.ShoppingListDbCallback
import shoppinglistdata.ShoppingListConverters

/**
 * Kind 0 provides the shopping list DAO, any other kind builds the shopping list database.
 */
class ShoppingListDbProvider(val module: Any, val provider: Provider<*>, val kind: Int) :
    Provider<Any> {
    override fun get(): Any =
        when (kind) {
            // Kind 0 expects the provider to yield a ShoppingListDb and other kinds a Context. A
            // mismatch throws on the cast.
            0 -> {
                val db = provider.get() as ShoppingListDb
                val dao = db.shoppingListDao()
                checkNotNull(dao)
                dao
            }

            else -> {
                val context = provider.get() as Context
                val builder =
                    Room.databaseBuilder(
                        context.applicationContext,
                        ShoppingListDb::class.java,
                        "ShoppingListDb.db",
                    )
                // The callback and both migrations are registered before build(), so the built
                // database has them.
                builder.addCallback(ShoppingListDbCallback())
                builder.addMigrations(ShoppingListDb.firstMigration, ShoppingListDb.secondMigration)
                builder.addTypeConverter(ShoppingListConverters())
                builder.build() as ShoppingListDb
            }
        }
}
