package shoppinglist

import app.config.ConfigRepository
import app.model.Article
import cart.QuantityUpdate
import featureconfig.ConfigKey
import nq.c_2
import shoppinglist.db.PendingItem
import shoppinglist.db.ShoppingListDao
import java.util.UUID

class ShoppingListRepository(
    private val dao: ShoppingListDao,
    private val configRepo: ConfigRepository
) {

    /**
     * Only a b_2 result reads the enabled flag; an a_2 result always yields false.
     */
    suspend fun isFeatureEnabled(): Boolean {
        return when (val result = configRepo.fetchConfig(ConfigKey.ShoppingList)) {
            is m6.b_2 -> result.a.shoppingList.enabled
            is m6.a_2 -> {
                c_2.a.i(result.a)
                false
            }
        }
    }

    suspend fun insertItem(item: PendingItem) = dao.insert(item)

    suspend fun updateItem(item: PendingItem) = dao.update(item)

    fun observeItems() = dao.observeAll()

    suspend fun deleteItem(item: PendingItem) = dao.delete(item)

    suspend fun applyItemChange(item: Article, listId: String, quantityUpdate: QuantityUpdate) {
        // && binds tighter than ||, so this deletes on Delete, or on Decrease when only one is
        // left.
        if (item.shoppingListQuantity == 1 && quantityUpdate == QuantityUpdate.Decrease || quantityUpdate == QuantityUpdate.Delete) {
            dao.deleteBySku(item.sku)
        } else {
            val id = UUID.randomUUID().toString()
            // With the config enabled the brand is prefixed, e.g. brand "X" and name "Milk" give
            // "X Milk".
            val name = if (isFeatureEnabled()) {
                item.brand?.let { "$it ${item.name}" } ?: item.name
            } else {
                item.name
            }
            // Increase adds one; any other update reaching here subtracts one, e.g. 3 becomes 2.
            val quantity = item.shoppingListQuantity.let {
                if (quantityUpdate == QuantityUpdate.Increase) {
                    it + 1
                } else {
                    it - 1
                }
            }
            val pendingItem = PendingItem(
                id = id,
                name = name,
                checked = false,
                imageUrl = null,
                listId = listId,
                sku = item.sku,
                quantity = quantity
            )
            // Each change writes a fresh row with a new random id, unchecked and without an image.
            updateItem(pendingItem)
        }
    }
}
