package app.usecase

import account.AccountManager
import app.extensions.toCustomer
import digital.riag.appsolution.models.response.CustomerDTO

/**
 * Keeps the customer the backend sent, and the session's sid when one comes with it.
 */
class SaveUserData(private val accountManager: AccountManager) {

    suspend operator fun invoke(customer: CustomerDTO, sid: String?) {
        if (sid != null) accountManager.saveSid(sid)
        accountManager.saveCustomer(customer.toCustomer())
    }
}
