/*
 * Declares the Room database for categories, which hands out one categories DAO.
 */
package digital.riag.appsolution.shoppinglist.db.categories

import androidx.room.RoomDatabase
import app.shoppinglist.cache.CategoriesDao

abstract class CategoriesDb : RoomDatabase() {

    abstract val dao: CategoriesDao
}
