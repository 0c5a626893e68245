/*
 * Keeps the checkout's payment-method state in a flow and loads the cart and payment configuration
 * from the checkout API. syncCartPaymentMethods may first emit an interim state, then ends in
 * Success or Error, and also hands the config to PaymentMethodsRepository.
 * getCartPaymentMethodsConfig fetches the same pair through a different endpoint and leaves the
 * flow untouched.
 */
package app.checkout

import result.Failure
import result.Result2
import result.Success as ApiSuccess
import cart.CartStateHolder
import payment.CartPaymentMethodsConfig
import app.ecom.api.EcomApi
import app.checkout2.CartPaymentMethodsDataSource
import checkoutmapper.CartPaymentMethodConfigMapper
import app.mapper.CartMapper
import errors.ApiError
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class CartPaymentMethodsRepository(
    private val checkoutApi: EcomApi,
    private val cartManager: CartStateHolder,
    private val paymentMethodsRepo: PaymentMethodsRepository,
    private val cartToDomainMapper: CartMapper,
    private val cartPaymentMethodConfigMapper: CartPaymentMethodConfigMapper,
) : CartPaymentMethodsDataSource {

    /**
     * Holds SelectionDefaults until a sync emits something else.
     */
    private val stateFlow = MutableStateFlow<PaymentMethodsState>(SelectionDefaults)

    override suspend fun syncCartPaymentMethods(cartId: String, syncing: Boolean) {
        // Only a Success yields a config; Error, Syncing or SelectionDefaults give null.
        val currentConfig = (stateFlow.asStateFlow().first() as? Success)?.cartPaymentMethodsConfig
        // With no earlier Success nothing interim is emitted, so a retry after Error keeps showing
        // Error until the call returns.
        if (currentConfig != null) {
            if (syncing) {
                stateFlow.emit(Syncing(currentConfig))
            } else {
                stateFlow.emit(SelectionDefaults)
            }
        }

        when (val result = checkoutApi.enterCheckoutSummary(cartId)) {
            is ApiSuccess -> {
                val dto = result.value
                cartToDomainMapper.toCart(dto.cart)
                // Called before Success is emitted, so publishConfig has run by the time
                // collectors see the new state.
                paymentMethodsRepo.publishConfig(dto.paymentMethodsConfig)
                stateFlow.emit(
                    Success(CartPaymentMethodsConfig(cartPaymentMethodConfigMapper.cartMapper.toCart(dto.cart), dto.paymentMethodsConfig))
                )
            }
            is Failure -> stateFlow.emit(Error(result.error))
        }
    }

    override suspend fun getCartPaymentMethodsConfig(cartId: String): Result2<ApiError, CartPaymentMethodsConfig> {
        // A Failure is returned as it is, and stateFlow is never changed here.
        return when (val result = checkoutApi.finishCheckoutSummary(cartId)) {
            is ApiSuccess -> {
                val summary = result.value
                ApiSuccess(
                    CartPaymentMethodsConfig(cartPaymentMethodConfigMapper.cartMapper.toCart(summary.cart), summary.paymentMethodsConfig)
                )
            }
            is Failure -> result
        }
    }
}
