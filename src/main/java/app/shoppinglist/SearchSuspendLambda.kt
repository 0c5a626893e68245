package app.shoppinglist

import app.shoppinglist.cache.CategoryDbEntity
import search.SearchItem
import shoppinglistdata.PendingItem

/**
 * The search's results: the typed text as an item of its own (unless it names a category's item),
 * then the categories' items whose names hold the text; nothing for a blank text.
 */
class SearchSuspendLambda : suspend (String, List<CategoryDbEntity>, List<PendingItem>) -> List<SearchItem> {
    override suspend fun invoke(query: String, categories: List<CategoryDbEntity>, items: List<PendingItem>): List<SearchItem> {
        val text = query.trim()
        if (text.isEmpty()) return emptyList()
        val suggestions = categories.flatMap { category ->
            category.items.filter { it.contains(text, ignoreCase = true) }.map { name ->
                SearchItem(items.quantityOf(name, category.name), name, category.name, category.icon.url, true)
            }
        }
        if (suggestions.any { it.text.equals(text, ignoreCase = true) }) return suggestions
        return listOf(SearchItem(items.quantityOf(text, ""), text, "", null, false)) + suggestions
    }
}
