package shoppinglist.di

import android.content.Context
import ca.f_2
import com.lansano.otpublishers.headless.Internal.Helper.c_2
import digital.riag.appsolution.common.shoppinglist.db.ShoppingListDb
import app.di2.b_2
import app.auth2.o_2
import shoppinglist.data.ShoppingListDbCallback
import vm.a_2

/**
 * Kind 0 provides the shopping list DAO, any other kind builds the shopping list database.
 */
class ShoppingListDbProvider(val module: c_2, val provider: a_2, val kind: Int) :
    b_2 {
    override fun get(): Any =
        when (kind) {
            // Kind 0 expects the provider to yield a ShoppingListDb and other kinds a Context. A
            // mismatch throws on the cast.
            0 -> {
                val db = provider.get() as ShoppingListDb
                val dao = db.shoppingListDao()
                f_2.S0(dao)
                dao
            }

            else -> {
                val context = provider.get() as Context
                val builder =
                    o_2.o0(
                        context.applicationContext,
                        ShoppingListDb::class.java,
                        "ShoppingListDb.db",
                    )
                // The callback and both migrations are registered before builder.b(), so the built
                // database has them.
                builder.e.add(ShoppingListDbCallback())
                builder.a(ShoppingListDb.firstMigration, ShoppingListDb.secondMigration)
                builder.b() as ShoppingListDb
            }
        }
}
