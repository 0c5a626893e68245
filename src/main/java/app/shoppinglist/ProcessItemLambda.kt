package app.shoppinglist

import vi.PendingItem

suspend fun ShoppingListViewModel.ProcessItemLambda(item: PendingItem) {
    // Passes the item to the repository unchanged; nothing is copied or flagged here.
    repository.insertItem(item)
}
