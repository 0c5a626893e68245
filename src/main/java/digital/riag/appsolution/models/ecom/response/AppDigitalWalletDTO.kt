package digital.riag.appsolution.models.ecom.response

/** The customer's digital wallet as `api/v1/digitalWallet` sends it: totals, gift cards, info sheet, notice. */
data class AppDigitalWalletDTO(
    val totalGiftCards: Double,
    val totalCredits: Double,
    val currency: CurrencyDTO,
    val giftCards: List<GiftCardDTO>,
    val infoSheet: InfoSheetDTO?,
    val notification: NotificationDTO?,
)

/** The wallet's currency, by its ISO code. */
enum class CurrencyDTO { CZK, EUR }

/** One gift card in the wallet. */
data class GiftCardDTO(
    val id: String,
    val text: String,
)

/** The wallet's explanation sheet. */
data class InfoSheetDTO(
    val title: String,
    val description: String,
    val buttons: List<Any?>?,
)
