/*
 * Turns article quantity changes into shopping list DAO writes and reads the shopping list's
 * enabled flag from remote config. Most methods forward straight to ShoppingListDao.
 * applyItemChange either deletes every entry for a SKU or writes a new PendingItem with the
 * adjusted quantity, and asks the config whether to prefix the brand.
 */
package shoppinglist

import app.config.ConfigRepository
import app.model.Article
import cart.QuantityUpdate
import result.Failure
import result.Success
import shoppinglistdata.PendingItem
import shoppinglistdata.ShoppingListDao
import timber.log.Timber
import java.util.UUID
import kotlinx.coroutines.flow.map

class ShoppingListRepository(
    val dao: ShoppingListDao,
    private val configRepo: ConfigRepository
) {

    /**
     * Only a Success reads the enabled flag; a Failure always yields false.
     */
    suspend fun isFeatureEnabled(): Boolean {
        return when (val result = configRepo.fetchConfig(null)) {
            is Success -> result.value.shoppingList.enabled
            is Failure -> {
                Timber.e(result.error)
                false
            }
        }
    }

    suspend fun insertItem(item: PendingItem) = dao.insert(item)

    suspend fun updateItem(item: PendingItem) = dao.update(item)

    fun observeItems() = dao.observeAll()

    /** How many of the article [sku] the shopping list holds, as it changes. */
    fun getQuantityFlow(sku: String) = dao.observeAll().map { items -> items.filter { it.productId == sku }.sumOf { it.quantity } }

    suspend fun deleteItem(item: PendingItem) = dao.delete(item)

    suspend fun applyItemChange(item: Article, listId: String, quantityUpdate: QuantityUpdate) {
        // Because && binds tighter than ||, this reads as (quantity 1 and Decrease) or Delete.
        // Quantity 1 with Decrease, or any quantity with Delete, removes all rows for the SKU.
        if (item.shoppingListQuantity == 1 && quantityUpdate == QuantityUpdate.Decrease || quantityUpdate == QuantityUpdate.Delete) {
            dao.deleteBySku(item.sku)
        } else {
            val id = UUID.randomUUID().toString()
            // Each non-delete change triggers a config fetch, and a failed fetch drops the brand
            // prefix.
            val name = if (isFeatureEnabled()) {
                // With brand "Bio" and name "Milk" the result is "Bio Milk", while a null brand
                // keeps the plain name.
                item.brand?.let { "$it ${item.name}" } ?: item.name
            } else {
                item.name
            }
            // Any update other than Increase subtracts one. For example, quantity 3 with Decrease
            // gives 2.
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
                isDone = false,
                imageUrl = null,
                category = listId,
                productId = item.sku,
                quantity = quantity
            )
            updateItem(pendingItem)
        }
    }
}
