/*
 * Turns digital wallet API results into domain results. Each method calls one DigitalWalletApi
 * endpoint, maps a Success to an app model and passes a Failure back unchanged. getWallet first
 * picks a mock or the real endpoint from restInvoker. It then converts the currency to a symbol
 * and maps the gift cards, info sheet and notification.
 */
package digitalwallet

import digital.riag.appsolution.models.ecom.request.AddGiftCardRequest
import errors.ApiError
import app.giftcards.AddGiftcardResponse
import app.giftcards.DigitalWallet
import app.giftcards.GiftCard
import app.model.TrackingAction
import result.Failure
import result.Result2
import result.Success
import tracking.NotificationInfoHandler
import tracking.TrackingActionHandler
import java.util.Currency

/**
 * digitalWalletMapper provides the infoSheetMapper and notificationMapper that getWallet applies
 * to the optional parts of the DTO.
 */
class DigitalWalletRepositoryImpl constructor(
    private val digitalWalletApi: DigitalWalletApi,
    private val digitalWalletMapper: NotificationInfoHandler,
    private val addGiftCardResponseMapper: TrackingActionHandler
) : DigitalWalletRepository {

    override suspend fun addGiftCard(code: String): Result2<ApiError, AddGiftcardResponse> {
        // The raw code is wrapped in an AddGiftCardRequest, and a Failure comes back as the same
        // result, so callers see the API's ApiError.
        return when (val result = digitalWalletApi.addGiftCard(AddGiftCardRequest(code))) {
            is Success -> {
                val value = result.value
                Success(
                    AddGiftcardResponse(
                        successMessage = value.successMessage,
                        trackingAction = value.trackingAction?.let {
                            // A null trackingAction stays null; otherwise its actionName and
                            // contextData are carried into the app's TrackingAction.
                            TrackingAction(
                                actionName = it.actionName,
                                contextData = it.contextData,
                            )
                        }
                    )
                )
            }
            is Failure -> result
        }
    }

    override suspend fun removeGiftCard(giftCardId: String): Result2<ApiError, String> {
        return when (val result = digitalWalletApi.removeGiftCard(giftCardId)) {
            is Success -> {
                // Only successMessage is passed on, and it becomes the String result.
                Success(result.value.successMessage)
            }
            is Failure -> result
        }
    }

    override suspend fun getWallet(restInvoker: String?): Result2<ApiError, DigitalWallet> {
        // Each known restInvoker key selects a fixed mock scenario, e.g.
        // "digitalWalletApiMockHighAmount" requests mock/high-amount; null or any other value
        // calls the real wallet endpoint.
        val walletResult = when (restInvoker) {
            "digitalWalletApiMockEmptyInfo" -> digitalWalletApi.getMockWallet("empty-no-info-sheet")
            "digitalWalletApiMockNoGiftCards" -> digitalWalletApi.getMockWallet("one-category-no-gift-cards")
            "digitalWalletApiMockHighAmount" -> digitalWalletApi.getMockWallet("high-amount")
            "digitalWalletApiMockPaymentProcess" -> digitalWalletApi.getMockWallet("processing-payment")
            "digitalWalletApiMockFullInfo" -> digitalWalletApi.getMockWallet("both-categories-two-gift-cards")
            else -> digitalWalletApi.getWallet()
        }

        return when (walletResult) {
            is Success -> {
                val digitalWalletDTO = walletResult.value

                // An unknown currency code leaves the symbol empty
                val currencySymbol = try {
                    // The currency's name is read as a currency code, and its symbol is resolved
                    // for the default locale.
                    Currency.getInstance(digitalWalletDTO.currency.name).symbol
                } catch (e: Exception) {
                    ""
                }

                val totalGiftCards = digitalWalletDTO.totalGiftCards
                val totalCredits = digitalWalletDTO.totalCredits

                // Only id and text are taken from each gift card, and an empty DTO list gives an
                // empty list.
                val giftCards = digitalWalletDTO.giftCards.map {
                    GiftCard(id = it.id, text = it.text)
                }

                // An absent info sheet or notification stays null, and its mapper is not called.
                val infoSheet = digitalWalletDTO.infoSheet?.let { digitalWalletMapper.infoSheetMapper.toDomain(it) }
                val notification = digitalWalletDTO.notification?.let { digitalWalletMapper.notificationMapper.toDomain(it) }

                // currencyCode receives the symbol computed above, not the code itself.
                Success(
                    DigitalWallet(
                        totalGiftCards = totalGiftCards,
                        totalCredits = totalCredits,
                        currencyCode = currencySymbol,
                        giftCards = giftCards,
                        infoSheet = infoSheet,
                        notification = notification,
                    )
                )
            }
            is Failure -> walletResult
        }
    }
}
