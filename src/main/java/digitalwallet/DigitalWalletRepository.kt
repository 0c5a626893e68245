package digitalwallet

import app.giftcards.AddGiftcardResponse
import app.giftcards.DigitalWallet
import errors.ApiError
import result.Result2

/** The customer's wallet on the backend; restInvoker names a developer mock scenario, or null. */
interface DigitalWalletRepository {
    suspend fun addGiftCard(code: String): Result2<ApiError, AddGiftcardResponse>

    suspend fun removeGiftCard(giftCardId: String): Result2<ApiError, String>

    suspend fun getWallet(restInvoker: String?): Result2<ApiError, DigitalWallet>
}
