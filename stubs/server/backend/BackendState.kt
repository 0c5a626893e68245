// Stand-in for the app's own backend (tests only): the data the stand-in server keeps in memory.
package backend

import java.util.concurrent.ConcurrentHashMap

/** [url]: the server's own address, which its image links name. */
class BackendState(val url: String) {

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

    /** The shop's products, voucher codes and carts (CartRoutes). */
    val shop = ShopState()
    /** The stores `api/v1/stores` lists, as their JSON trees. */
    val stores: MutableList<MutableMap<String, Any?>> = mutableListOf(
        storeJson("1001", 50.0870, 14.4210, "Na Poříčí 12", "11000", "Praha",
            mapOf("parking" to true, "wlan" to true, "bakedGoods" to true), weekHours("07:00", "21:00"), "+420 221 000 001"),
        storeJson("1002", 50.0755, 14.4378, "Vinohradská 50", "12000", "Praha",
            mapOf("wlan" to true, "amazonLocker" to true), weekHours("00:00", "23:59")),
        storeJson("1003", 49.1951, 16.6068, "Masarykova 3", "60200", "Brno",
            mapOf("parking" to true), weekHours("08:00", "20:00"), "+420 542 000 003",
            mapOf("type" to "WITH_MESSAGE", "message" to "Closed for the holidays", "start" to null, "end" to null)),
        storeJson("1004", 50.0755, 14.4180, "Karlovo náměstí 7", "12000", "Praha",
            mapOf("wlan" to true, "fish" to true), weekHours("07:00", "22:00")),
        storeJson("1005", 50.1003, 14.3930, "Dejvická 20", "16000", "Praha",
            mapOf("nonFood" to true), weekHours("07:00", "20:00")),
    )

    /** The shopping list configuration `api/v1/shoppinglist/config` sends: categories with their items. */
    var shoppingListConfig: MutableMap<String, Any?> = mutableMapOf(
        "categories" to mutableListOf(
            category("Dairy", "Milk", "Butter", "Yogurt"),
            category("Bakery", "Bread", "Rolls"),
            category("Fruit", "Apples", "Bananas"),
        ),
    )

    private fun category(name: String, vararg items: String) = mutableMapOf(
        "name" to name,
        "icon" to mapOf("url" to "${url}images/${name.lowercase()}.png", "resizable" to false),
        "items" to items.toList(),
    )

    /** The CMS pages (ContentRoutes). */
    val content = ContentState()

    /** The plastic loyalty cards and their countries (CardRoutes). */
    val card = CardState()

    /** The delivery time slots and the carts' bookings (TimeslotRoutes). */
    val timeslots = TimeslotState()

    /** The click-and-collect stores and the store each cart is collected at (VelraLixRoutes). */
    val clickAndCollect = ClickAndCollectState()
    /** The checkout: billing addresses, payment methods, payments and orders (CheckoutRoutes). */
    val checkout = CheckoutState()
    /** The wallets and the sold gift cards (WalletRoutes). */
    val wallet = WalletState()

    /** The customers' addresses and the maps service's places (AddressRoutes). */
    val address = AddressBookState()

    /** The e-commerce configuration's own settings (EcomConfigRoutes). */
    val ecomConfig = EcomConfigState()

    /** Accounts by e-mail. */
    val accounts = ConcurrentHashMap<String, Account>()

    /** Open sessions: sid to the e-mail of their account. */
    val sessions = ConcurrentHashMap<String, String>()

    /** The article catalogue (ArticleRoutes), as the articles' JSON trees. */
    val articles: MutableList<MutableMap<String, Any?>> = articleCatalog(url)

    /** The skus each account (by e-mail) bought, its "my products". */
    val purchases = ConcurrentHashMap<String, List<String>>()

    fun addAccount(email: String, password: String, firstName: String, lastName: String) {
        accounts[email] = Account(password, mutableMapOf("email" to email, "firstName" to firstName, "lastName" to lastName))
    }
}
