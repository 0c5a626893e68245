/*
 * Passes one PendingItem straight to repo.insertItem, with no other handling.
 */
package app.shoppinglist

import shoppinglistdata.PendingItem

suspend fun ShoppingListViewModel.ProcessItemLambda(item: PendingItem) {
    repo.insertItem(item)
}
