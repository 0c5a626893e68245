// Stand-in for the app's own backend (tests only): the data the stand-in server keeps in memory.
package backend

import java.util.concurrent.ConcurrentHashMap

class BackendState {

    /** A customer account: its password and the customer record `api/v1/customer` sends. */
    class Account(val password: String, val customer: MutableMap<String, Any?>)

    /** The app configuration `api/v2/config` sends, as its JSON tree. */
    var config: MutableMap<String, Any?> = mutableMapOf(
        "storefinder" to mutableMapOf(
            "filters" to listOf("parking", "bakedGoods"),
            "navigationType" to "WALKING",
            "displayPhoneNumber" to "CLICKABLE_PHONE_NUMBER",
            "country" to mutableMapOf(
                "code" to "CZ",
                "capitalCenter" to mapOf("x" to 50.08, "y" to 14.43),
                "bounds" to listOf(mapOf("x" to 48.55, "y" to 12.09), mapOf("x" to 51.06, "y" to 18.86)),
            ),
            "subBrands" to emptyList<Any>(),
        ),
        "forceUpdate" to mutableMapOf("minVersionAndroid" to 1, "minVersionIOS" to "1.0", "appStoreId" to "0"),
        "precachedContentPages" to mutableListOf<String>(),
        "shoppingList" to mutableMapOf("addBrandToItemName" to false, "enabled" to true),
    )

    /** The CMS pages (ContentRoutes). */
    val content = ContentState()

    /** Accounts by e-mail. */
    val accounts = ConcurrentHashMap<String, Account>()

    /** Open sessions: sid to the e-mail of their account. */
    val sessions = ConcurrentHashMap<String, String>()

    fun addAccount(email: String, password: String, firstName: String, lastName: String) {
        accounts[email] = Account(password, mutableMapOf("email" to email, "firstName" to firstName, "lastName" to lastName))
    }
}
