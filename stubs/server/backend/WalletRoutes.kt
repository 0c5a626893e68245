// Stand-in for the app's own backend (tests only): the customer's digital wallet (credits and gift
// cards), adding a gift card by its code, removing one, and the developer mock scenarios.
package backend

import backend.BackendServer.Call
import backend.BackendServer.Reply
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The wallets by customer e-mail, and the gift cards the shop has sold (code to amount). */
class WalletState {
    class GiftCard(val id: String, val code: String, val amount: Double)

    class Wallet(var credits: Double = 0.0, val giftCards: MutableList<GiftCard> = mutableListOf())

    val wallets = ConcurrentHashMap<String, Wallet>()

    /** Codes of gift cards sold and not yet in a wallet, with their amount. */
    val soldCards = ConcurrentHashMap<String, Double>()

    internal val ids = AtomicInteger()

    fun wallet(email: String): Wallet = wallets.getOrPut(email) { Wallet() }
}

private const val CURRENCY = "CZK"

private fun BackendServer.customerOf(call: Call): String? = call.cookies["sid"]?.let { state.sessions[it] }

private fun notLoggedIn() = Reply(401, mapOf("errorMessage" to "Not logged in"), mapOf("WWW-Authenticate" to "Cookie realm=\"sid\""))

private fun amount(value: Double) = String.format(Locale.ROOT, "%.2f %s", value, CURRENCY)

private fun walletJson(credits: Double, cards: List<WalletState.GiftCard>, infoSheet: Boolean, notification: String? = null) = mapOf(
    "totalGiftCards" to cards.sumOf { it.amount },
    "totalCredits" to credits,
    "currency" to CURRENCY,
    "giftCards" to cards.map { mapOf("id" to it.id, "text" to "Gift card ${it.code.takeLast(5)}: ${amount(it.amount)}") },
    "infoSheet" to if (infoSheet) mapOf(
        "title" to "Digital wallet",
        "description" to "Your wallet holds your credits and gift cards; they pay for your online orders.",
        "buttons" to null,
    ) else null,
    "notification" to notification?.let {
        mapOf("messageType" to "INFO", "icon" to null, "text" to mapOf("text" to it), "progressBar" to null)
    },
)

/** Puts a sold gift card into the wallet of [email], with its remove route. */
fun BackendServer.putGiftCard(email: String, code: String, amount: Double): WalletState.GiftCard {
    val card = WalletState.GiftCard("gc-" + state.wallet.ids.incrementAndGet(), code, amount)
    state.wallet.wallet(email).giftCards += card
    routes["DELETE api/v1/digitalWallet/giftCard/${card.id}"] = { call ->
        val owner = customerOf(call)
        when {
            owner == null -> notLoggedIn()
            !state.wallet.wallet(owner).giftCards.remove(card) -> Reply(404, mapOf("errorMessage" to "This gift card is not in your wallet"))
            else -> Reply(200, mapOf("successMessage" to "Gift card ${card.code.takeLast(5)} removed"))
        }
    }
    return card
}

internal fun BackendServer.walletRoutes() {
    // The caller's wallet: credits, the gift cards and their total.
    routes["GET api/v1/digitalWallet"] = { call ->
        val email = customerOf(call)
        if (email == null) notLoggedIn() else state.wallet.wallet(email).let { Reply(200, walletJson(it.credits, it.giftCards, true)) }
    }
    // A sold code moves into the caller's wallet once; anything else is refused with its reason.
    routes["POST api/v1/digitalWallet/giftCard"] = { call ->
        val email = customerOf(call)
        val code = (call.json()["code"] as? String).orEmpty().uppercase()
        val amount = state.wallet.soldCards.remove(code)
        when {
            email == null -> notLoggedIn()
            amount == null -> Reply(400, mapOf("errorMessage" to "The code $code is not a valid gift card"))
            else -> {
                putGiftCard(email, code, amount)
                Reply(200, mapOf(
                    "successMessage" to "Gift card of ${amount(amount)} added",
                    "trackingAction" to mapOf("actionName" to "giftcard_added", "contextData" to mapOf("amount" to amount)),
                ))
            }
        }
    }
    // The developer scenarios, each a wallet of its own shape for the logged-in caller.
    val sample = listOf(WalletState.GiftCard("mock-1", "MOCK00000000000103492", 50.0), WalletState.GiftCard("mock-2", "MOCK00000000000103112", 10.0))
    val scenarios = mapOf(
        "empty-no-info-sheet" to { walletJson(0.0, emptyList(), false) },
        "one-category-no-gift-cards" to { walletJson(22.6, emptyList(), true) },
        "high-amount" to { walletJson(98_765.4, sample.map { WalletState.GiftCard(it.id, it.code, it.amount * 1000) }, true) },
        "processing-payment" to { walletJson(22.6, sample, true, "Your wallet is not up to date: the last payment is still being processed.") },
        "both-categories-two-gift-cards" to { walletJson(22.6, sample, true) },
    )
    scenarios.forEach { (type, wallet) ->
        routes["GET api/v1/digitalWallet/mock/$type"] = { call -> if (customerOf(call) == null) notLoggedIn() else Reply(200, wallet()) }
    }
}
