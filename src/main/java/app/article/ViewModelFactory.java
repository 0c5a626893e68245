/*
 * Builds one kind of object per factory instance, chosen by the type code: a product-detail,
 * filter, cart or checkout view model, or otherwise a cart mapper. The six providers are passed by
 * position, and what each slot holds depends on the type, so each branch casts them in its own
 * order. Every get() builds a new object and asks the providers again; only the product-detail
 * branch hands on its first dependency as a provider instead of resolving it.
 */
package app.article;

import android.app.Application;

import account.AccountManager;
import app.checkout.PaymentMethodsRepository;
import app.checkout2.CartPaymentMethodsDataSource;
import app.config.ConfigRepository;
import app.config.CustomerRepository;
import app.di2.DoubleCheck;
import app.di2.ScopedProvider;
import app.filter2.FilterViewModel;
import app.mapper.ArticleMapper;
import app.mapper.CartMapper;
import app.mapper.ImageMapper;
import app.mapper.LinkMapper;
import app.mapper.NotificationMapper;
import app.mapper.TimeSlotMapper;
import app.mapper.VoucherMapper;
import app.state.FlowHolder;
import articledetail.ArticleDetailRepository;
import cart.CartStateHolder;
import cartview.CartViewModel;
import catalog.ProductsRepository;
import catalog.SearchRepository;
import checkout.CheckoutViewModel;
import fulfillment.FulfillmentRepository;
import provision.InstanceProvider;
import shoppinglist.ShoppingListRepository;

import java.util.Objects;

public final class ViewModelFactory implements ScopedProvider {
    /**
     * Read on every get(); 0 to 3 choose a view model, and any other value, negatives included,
     * builds the cart mapper.
     */
    public final int type;
    /**
     * Slot meaning depends on the type; a provider in the wrong slot fails with ClassCastException
     * when its result is cast.
     */
    public final InstanceProvider provider1;
    public final InstanceProvider provider2;
    public final InstanceProvider provider3;
    public final InstanceProvider provider4;
    public final InstanceProvider provider5;
    public final InstanceProvider provider6;

    public ViewModelFactory(InstanceProvider provider1, InstanceProvider provider2, InstanceProvider provider3, InstanceProvider provider4, InstanceProvider provider5, InstanceProvider provider6, int i) {
        this.type = i;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
        this.provider5 = provider5;
        this.provider6 = provider6;
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                Object uninitialized = DoubleCheck.UNINITIALIZED;
                // reuse the first provider if it is already lazy, otherwise wrap it
                ArticleDetailRepository lazyRepository = this.provider1 instanceof ArticleDetailRepository
                        ? (ArticleDetailRepository) this.provider1
                        : new DoubleCheck(Objects.requireNonNull(this.provider1));
                // A null provider1 fails the instanceof test, so requireNonNull throws
                // NullPointerException before any other provider is asked; the view model receives
                // provider1 or its DoubleCheck wrapper, never provider1.get().
                return new ProductDetailViewModel(lazyRepository, (ShoppingListRepository) this.provider2.get(), (ConfigRepository) this.provider3.get(), (CartStateHolder) this.provider4.get(), (FlowHolder) this.provider5.get(), (Application) this.provider6.get());
            case 1:
                return new FilterViewModel((ProductsRepository) this.provider1.get(), (AccountManager) this.provider2.get(), (ShoppingListRepository) this.provider3.get(), (CartStateHolder) this.provider4.get(), (FlowHolder) this.provider5.get(), (Application) this.provider6.get());
            case 2:
                return new CartViewModel((SearchRepository) this.provider1.get(), (ShoppingListRepository) this.provider2.get(), (CartStateHolder) this.provider3.get(), (ConfigRepository) this.provider4.get(), (FlowHolder) this.provider5.get(), (Application) this.provider6.get());
            case 3:
                return new CheckoutViewModel((CartStateHolder) this.provider1.get(), (CustomerRepository) this.provider2.get(), (PaymentMethodsRepository) this.provider3.get(), (CartPaymentMethodsDataSource) this.provider4.get(), (CartMapper) this.provider5.get(), (FulfillmentRepository) this.provider6.get());
            default:
                // Reached for any type outside 0 to 3; the six mapper providers are resolved in
                // slot order.
                return new CartMapper((ArticleMapper) this.provider1.get(), (LinkMapper) this.provider2.get(), (VoucherMapper) this.provider3.get(), (ImageMapper) this.provider4.get(), (NotificationMapper) this.provider5.get(), (TimeSlotMapper) this.provider6.get());
        }
    }
}
