/*
 * Builds a new view model on each get() call and picks the class by kind: 0 gives a
 * CheckoutViewModel and any other value a VoucherViewModel. The ten provider fields are positional
 * slots, not fixed roles, and their names match only the checkout case. For vouchers,
 * cartStateProvider supplies the VoucherApi and storeSelectionProvider supplies the Application.
 */
package app.payment.ui;

import android.app.Application;

import app.checkout.PaymentMethodsRepository;

import app.contentpage.VoucherViewModel;

public final class MultiProvider implements app.di2.ScopedProvider {

    public final vm.a_2 cartStateProvider;
    public final vm.a_2 customerProvider;
    public final vm.a_2 paymentMethodsProvider;
    public final vm.a_2 orderProvider;
    public final vm.a_2 paymentConfigProvider;
    public final vm.a_2 cartPaymentMethodsProvider;
    public final vm.a_2 applicationProvider;
    public final vm.a_2 cartMapperProvider;
    public final vm.a_2 orderDataSourceProvider;
    public final vm.a_2 storeSelectionProvider;
    /**
     * Only 0 is distinguished; every other value, negatives included, takes the voucher branch.
     */
    public final int kind;

    public MultiProvider(vm.a_2 cartStateProvider, vm.a_2 customerProvider, vm.a_2 paymentMethodsProvider, vm.a_2 orderProvider, vm.a_2 paymentConfigProvider, vm.a_2 cartPaymentMethodsProvider, vm.a_2 applicationProvider, vm.a_2 cartMapperProvider, vm.a_2 orderDataSourceProvider, vm.a_2 storeSelectionProvider, int i) {
        this.kind = i;
        this.cartStateProvider = cartStateProvider;
        this.customerProvider = customerProvider;
        this.paymentMethodsProvider = paymentMethodsProvider;
        this.orderProvider = orderProvider;
        this.paymentConfigProvider = paymentConfigProvider;
        this.cartPaymentMethodsProvider = cartPaymentMethodsProvider;
        this.applicationProvider = applicationProvider;
        this.cartMapperProvider = cartMapperProvider;
        this.orderDataSourceProvider = orderDataSourceProvider;
        this.storeSelectionProvider = storeSelectionProvider;
    }

    @Override
    public final Object get() {
        // Each call asks every provider for its value afresh and caches nothing here, so any reuse
        // of dependencies comes from the providers themselves.
        switch (this.kind) {
            case 0:
                return new CheckoutViewModel((cart.CartStateHolder) this.cartStateProvider.get(), (app.config.CustomerRepository) this.customerProvider.get(), (PaymentMethodsRepository) this.paymentMethodsProvider.get(), (app.checkout.OrderRepository) this.orderProvider.get(), (paymentconfig.PaymentConfig) this.paymentConfigProvider.get(), (app.checkout2.CartPaymentMethodsDataSource) this.cartPaymentMethodsProvider.get(), (Application) this.applicationProvider.get(), (app.mapper.CartMapper) this.cartMapperProvider.get(), (app.checkout2.OrderDataSource) this.orderDataSourceProvider.get(), (dordatia.StoreSelectionRepository) this.storeSelectionProvider.get());
            default:
                // The casts follow constructor argument order, so providers must be passed in that
                // order for the chosen kind. A provider in the wrong slot fails here with
                // ClassCastException, not when MultiProvider is built.
                return new VoucherViewModel((voucher.VoucherApi) this.cartStateProvider.get(), (app.auth2.LogoutService) this.customerProvider.get(), (validation.CodeValidator) this.paymentMethodsProvider.get(), (shoppinglist.ShoppingListRepository) this.orderProvider.get(), (app.config.ConfigRepository) this.paymentConfigProvider.get(), (cart.CartStateHolder) this.cartPaymentMethodsProvider.get(), (account.AccountManager) this.applicationProvider.get(), (app.flow.NetworkStatusFlow) this.cartMapperProvider.get(), (app.state.FlowHolder) this.orderDataSourceProvider.get(), (Application) this.storeSelectionProvider.get());
        }
    }
}
