/*
 * Abstract Room database that exposes one DAO; its companion keeps two DbMigration values, built
 * with 3 and 4.
 */
package digital.riag.appsolution.common.shoppinglist.db

import androidx.room.RoomDatabase
import dbsupport.DbMigration
import shoppinglistdata.ShoppingListDao

abstract class ShoppingListDb : RoomDatabase() {

    abstract fun shoppingListDao(): ShoppingListDao

    companion object {
        val firstMigration = DbMigration(3)
        val secondMigration = DbMigration(4)
    }
}
