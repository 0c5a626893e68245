package app.account

import account.AccountManager
import kotlinx.coroutines.CoroutineScope

/** Reads the session's sid (ClearCookiesCoroutine runs it on the IO dispatcher). */
class AccountBlock(private val accountManager: AccountManager) : suspend (CoroutineScope) -> String? {
    override suspend fun invoke(scope: CoroutineScope): String? = accountManager.getSid()
}
