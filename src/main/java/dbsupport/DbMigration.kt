package dbsupport

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The step of ShoppingListDb's schema up to endVersion: 3 brought the article (productId, one row
 * each), 4 the category heading (items from before stay under the free text heading).
 */
class DbMigration(endVersion: Int) : Migration(endVersion - 1, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        when (endVersion) {
            3 -> {
                db.execSQL("ALTER TABLE `shoppinglistitems` ADD COLUMN `productId` TEXT")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shoppinglistitems_productId` ON `shoppinglistitems` (`productId`)")
            }
            else -> db.execSQL("ALTER TABLE `shoppinglistitems` ADD COLUMN `category` TEXT NOT NULL DEFAULT ''")
        }
    }
}
