/*
 * Builds a SyncCallable over the shopping-list DAO with argument 2, then runs it against that
 * DAO's database on a thread chosen by transaction state.
 */
package app.shoppinglist

import androidx.room.TransactionElement
import i7.SyncCallable
import kotlinx.coroutines.withContext
import vi.ShoppingListDao
import kotlin.coroutines.coroutineContext

suspend fun ShoppingListViewModel.RunInTransactionLambda() {
    val shoppingListDao = repository.dao as ShoppingListDao
    val callable = SyncCallable(shoppingListDao, 2)
    val db = shoppingListDao.db
    // Already inside an open transaction: run directly, otherwise switch to the database dispatcher
    if (db.isOpenInternal && db.inTransaction()) {
        callable.call()
    } else {
        // Uses the enclosing Room transaction's dispatcher when the coroutine has one, otherwise
        // one derived from db.
        val dispatcher = coroutineContext[TransactionElement]?.transactionDispatcher
            ?: androidx.work.e0_2.C(db)
        withContext(dispatcher) {
            callable.call()
        }
    }
}
