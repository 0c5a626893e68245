package app.checkout

import apiresult.Failure
import apiresult.Result2
import cart.CartStateHolder
import payment.CartPaymentMethodsConfig
import app.ecom.api.EcomApi
import app.checkout2.CartPaymentMethodsDataSource
import checkoutmapper.CartPaymentMethodConfigMapper
import app.mapper.CartMapper
import errors.ApiError
import flowextensions.firstValue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class CartPaymentMethodsRepository(
    private val checkoutApi: EcomApi,
    private val cartManager: CartStateHolder,
    private val paymentMethodsRepo: PaymentMethodsRepository,
    private val cartToDomainMapper: CartMapper,
    private val cartPaymentMethodConfigMapper: CartPaymentMethodConfigMapper,
) : CartPaymentMethodsDataSource {

    private val stateFlow = MutableStateFlow<PaymentMethodsState>(SelectionDefaults)

    override suspend fun syncCartPaymentMethods(cartId: String, syncing: Boolean) {
        val currentConfig = (stateFlow.asStateFlow().firstValue() as? Success)?.cartPaymentMethodsConfig
        if (currentConfig != null) {
            if (syncing) {
                stateFlow.emit(Syncing(currentConfig))
            } else {
                stateFlow.emit(SelectionDefaults)
            }
        }

        when (val result = checkoutApi.fetchCartPaymentMethods(cartId)) {
            is apiresult.Success -> {
                val dto = result.value
                cartToDomainMapper.toCart(dto.cart)
                paymentMethodsRepo.savePaymentMethodsConfig(dto.paymentMethodsConfig)
                stateFlow.emit(
                    Success(CartPaymentMethodsConfig(cartPaymentMethodConfigMapper.cartMapper.toCart(dto.cart), dto.paymentMethodsConfig))
                )
            }
            is Failure -> stateFlow.emit(Error(result.error))
        }
    }

    override suspend fun getCartPaymentMethodsConfig(cartId: String): Result2<CartPaymentMethodsConfig, ApiError> {
        return when (val result = checkoutApi.finishCheckoutSummary(cartId)) {
            is apiresult.Success -> {
                val summary = result.value
                apiresult.Success(
                    CartPaymentMethodsConfig(cartPaymentMethodConfigMapper.cartMapper.toCart(summary.cart), summary.paymentMethodsConfig)
                )
            }
            is Failure -> result
        }
    }
}
