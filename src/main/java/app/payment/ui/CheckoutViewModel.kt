/*
 * Holds the checkout state the payment flow shares. It hands most of its repositories to
 * BaseCheckoutViewModel and keeps the order data source, an in-progress flag and a payment event
 * stream that placeOrderCoroutine writes to and the screen reads.
 */
package app.payment.ui

import android.app.Application
import app.checkout.OrderRepository
import app.checkout.PaymentMethodsRepository
import app.checkout2.CartPaymentMethodsDataSource
import app.checkout2.OrderDataSource
import app.config.CustomerRepository
import app.mapper.CartMapper
import cart.CartStateHolder
import checkoutbase.BaseCheckoutViewModel
import dordatia.StoreSelectionRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Only orderRepo and featureFlagRepo become public properties, so code outside the class such as
 * placeOrderCoroutine can reach them.
 */
class CheckoutViewModel(
    cartManager: CartStateHolder,
    customerRepo: CustomerRepository,
    paymentMethodsRepoImpl: PaymentMethodsRepository,
    orderRepoImpl: OrderRepository,
    ecomConfigRepo: EcomConfigRepository,
    checkoutSummaryRepo: CartPaymentMethodsDataSource,
    application: Application,
    cartToDomainMapper: CartMapper,
    val orderRepo: OrderDataSource,
    val featureFlagRepo: StoreSelectionRepository
) : BaseCheckoutViewModel(cartManager, customerRepo, paymentMethodsRepoImpl, checkoutSummaryRepo, cartToDomainMapper, ecomConfigRepo) {

    /**
     * A plain var, not observable; placeOrderCoroutine sets it back to false when placing fails.
     */
    var isPaymentInProgress = false

    /**
     * Has no replay and no buffer, so emit waits for the current collectors and an event sent
     * while nobody collects is dropped.
     */
    val events = MutableSharedFlow<PaymentEvent>()
    val eventChannel = events.asSharedFlow()
}
