package usecase

import account.AccountManager

/**
 * Deletes what the app keeps for the user: the session and the customer.
 */
class DeleteUserDataUseCase(private val accountManager: AccountManager) {

    suspend operator fun invoke() {
        accountManager.clear()
    }
}
