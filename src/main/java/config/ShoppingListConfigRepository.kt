package config

import app.shoppinglist.api.ShoppingListConfigApi
import app.shoppinglist.cache.CategoriesDao
import app.shoppinglist.cache.CategoryDbEntity
import java.time.LocalDateTime
import result.Failure
import result.Success
import timber.log.Timber

/**
 * The shopping list categories: from the cache while it is younger than a day, otherwise from the
 * server (and cached again); the cache when the server fails.
 */
class ShoppingListConfigRepository(
    private val api: ShoppingListConfigApi,
    private val dao: CategoriesDao,
) {

    suspend fun getCategories(): List<CategoryDbEntity> {
        val cachedAt = dao.getCreationDate()
        if (cachedAt != null && cachedAt.isAfter(LocalDateTime.now().minusDays(1))) {
            return dao.getCategories()
        }
        return when (val result = api.fetchConfig()) {
            is Success -> {
                val categories = result.value.categories.map { CategoryDbEntity(it.name, it.icon, it.items) }
                dao.refreshCategories(categories)
                categories
            }
            is Failure -> {
                Timber.e(result.error)
                dao.getCategories()
            }
        }
    }
}
