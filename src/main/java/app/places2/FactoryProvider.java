/*
 * Hands out one dependency of the app component per instance; get() dispatches on kind to a
 * component accessor, a provider held by the component, a plain component field, or one of the
 * five helper methods. Every path passes the value through CartComposables.checkNotNull before
 * returning it. Several kinds share a dependency; for example, 6, 13, 18 and 26 all return the
 * Application. Any kind not listed falls to the default and returns the CustomerRepository.
 */
package app.places2;

import android.app.Application;
import android.content.Context;

import web.WebViewFragment;

import article.ArticleTitle;

import app.billa.CountryCodeProvider;

import component.AppComponent;

import app.config.GeocodeRepository;

import app.state.FlowHolder;

import compose.CartComposables;

// Each kind selects one dependency of the app component.
public final class FactoryProvider implements vm.a_2 {
    /**
     * Source of every returned value. Some dependencies come through accessor methods, some
     * through provider fields such as customerRepositoryProvider, and application and
     * countryCodeProvider are read as plain fields.
     */
    public final AppComponent component;
    /**
     * Set at construction and never changed, so an instance always returns the same dependency.
     * The helpers below switch on it again, but all branches of each helper do the same thing.
     */
    public final int kind;

    public FactoryProvider(AppComponent appComponent, int i) {
        this.kind = i;
        this.component = appComponent;
    }

    /**
     * Reached from get() for kinds 6, 13, 18 and 26; every branch reads component.application, so
     * the kind only picks which identical branch runs.
     */
    public final Application getApplication() {
        switch (this.kind) {
            case 6:
                Application application = this.component.application;
                CartComposables.checkNotNull(application);
                return application;
            case 13:
                Application application2 = this.component.application;
                CartComposables.checkNotNull(application2);
                return application2;
            case 18:
                Application application3 = this.component.application;
                CartComposables.checkNotNull(application3);
                return application3;
            default:
                Application application4 = this.component.application;
                CartComposables.checkNotNull(application4);
                return application4;
        }
    }

    /**
     * Serves kinds 11, 17 and 23, with 23 taking the default branch; each branch calls
     * component.flowHolder() and checks the result.
     */
    public final FlowHolder provideFlowHolder() {
        switch (this.kind) {
            case 11:
                FlowHolder flowHolder = this.component.flowHolder();
                CartComposables.checkNotNull(flowHolder);
                return flowHolder;
            case 17:
                FlowHolder flowHolder2 = this.component.flowHolder();
                CartComposables.checkNotNull(flowHolder2);
                return flowHolder2;
            default:
                FlowHolder flowHolder3 = this.component.flowHolder();
                CartComposables.checkNotNull(flowHolder3);
                return flowHolder3;
        }
    }

    /**
     * Serves kinds 7, 14, 19 and 27, with 27 taking the default branch; each branch returns
     * component.cartStateHolder() after the non-null check.
     */
    public final cart.CartStateHolder provideCartStateHolder() {
        switch (this.kind) {
            case 7:
                cart.CartStateHolder cartStateHolder = this.component.cartStateHolder();
                CartComposables.checkNotNull(cartStateHolder);
                return cartStateHolder;
            case 14:
                cart.CartStateHolder cartStateHolder2 = this.component.cartStateHolder();
                CartComposables.checkNotNull(cartStateHolder2);
                return cartStateHolder2;
            case 19:
                cart.CartStateHolder cartStateHolder3 = this.component.cartStateHolder();
                CartComposables.checkNotNull(cartStateHolder3);
                return cartStateHolder3;
            default:
                cart.CartStateHolder cartStateHolder4 = this.component.cartStateHolder();
                CartComposables.checkNotNull(cartStateHolder4);
                return cartStateHolder4;
        }
    }

    /**
     * Serves kinds 4, 9, 15 and 21; 21 lands on the default branch, which behaves like the
     * numbered ones.
     */
    public final ArticleTitle provideArticleTitle() {
        switch (this.kind) {
            case 4:
                ArticleTitle articleTitle = this.component.articleTitle();
                CartComposables.checkNotNull(articleTitle);
                return articleTitle;
            case 9:
                ArticleTitle articleTitle2 = this.component.articleTitle();
                CartComposables.checkNotNull(articleTitle2);
                return articleTitle2;
            case 15:
                ArticleTitle articleTitle3 = this.component.articleTitle();
                CartComposables.checkNotNull(articleTitle3);
                return articleTitle3;
            default:
                ArticleTitle articleTitle4 = this.component.articleTitle();
                CartComposables.checkNotNull(articleTitle4);
                return articleTitle4;
        }
    }

    /**
     * Serves kinds 10, 16 and 22; component.shoppingListRepository() is called on every get(), so
     * any reuse of the repository is up to the component.
     */
    public final shoppinglist.ShoppingListRepository provideShoppingListRepository() {
        switch (this.kind) {
            case 10:
                shoppinglist.ShoppingListRepository shoppingListRepository = this.component.shoppingListRepository();
                CartComposables.checkNotNull(shoppingListRepository);
                return shoppingListRepository;
            case 16:
                shoppinglist.ShoppingListRepository shoppingListRepository2 = this.component.shoppingListRepository();
                CartComposables.checkNotNull(shoppingListRepository2);
                return shoppingListRepository2;
            default:
                shoppinglist.ShoppingListRepository shoppingListRepository3 = this.component.shoppingListRepository();
                CartComposables.checkNotNull(shoppingListRepository3);
                return shoppingListRepository3;
        }
    }

    @Override
    public final Object get() {
        // Of these locals, only countryCodeProvider reaches the shared check after the switch;
        // every other one is assigned and returned within its own case.
        CountryCodeProvider countryCodeProvider;
        app.config.ConfigRepository configRepository;
        app.config.ConfigRepository configRepository2;
        rating.state.RatingButtonTracker ratingButtonTracker;
        account.AccountManager accountManager;
        app.config.CustomerRepository customerRepository;
        app.config.CustomerRepository customerRepository2;
        switch (this.kind) {
            case 0:
                // Kind is already 0 here, so the inner switch always takes its first branch; both
                // branches return component.context().
                switch (this.kind) {
                    case 0:
                        Context context = this.component.context();
                        CartComposables.checkNotNull(context);
                        return context;
                    default:
                        Context context2 = this.component.context();
                        CartComposables.checkNotNull(context2);
                        return context2;
                }
            case 1:
                switch (this.kind) {
                    case 1:
                        // Read through a provider held by the component and then cast; if that
                        // provider returns another type, the cast fails here with
                        // ClassCastException.
                        customerRepository = (app.config.CustomerRepository) this.component.customerRepositoryProvider.get();
                        CartComposables.checkNotNull(customerRepository);
                        break;
                    default:
                        customerRepository = (app.config.CustomerRepository) this.component.customerRepositoryProvider.get();
                        CartComposables.checkNotNull(customerRepository);
                        break;
                }
                return customerRepository;
            case 2:
                // Kinds 2, 3 and 24 each map to one provider field on the component, and no other
                // kind returns the same dependency.
                GeocodeRepository geocodeRepository = (GeocodeRepository) this.component.geocodeRepositoryProvider.get();
                CartComposables.checkNotNull(geocodeRepository);
                return geocodeRepository;
            case 3:
                WebViewFragment webViewFragment = (WebViewFragment) this.component.webViewFragmentProvider.get();
                CartComposables.checkNotNull(webViewFragment);
                return webViewFragment;
            case 4:
                return provideArticleTitle();
            case 5:
                // Case 5 is the only one that breaks out of the outer switch, so its value is
                // checked at the end of get() and not inside the case.
                countryCodeProvider = this.component.countryCodeProvider;
                break;
            case 6:
                return getApplication();
            case 7:
                return provideCartStateHolder();
            case 8:
                // Same shape as kind 0: the nested switch always matches its own kind, and both
                // branches call configRepository().
                switch (this.kind) {
                    case 8:
                        configRepository = this.component.configRepository();
                        CartComposables.checkNotNull(configRepository);
                        break;
                    default:
                        configRepository = this.component.configRepository();
                        CartComposables.checkNotNull(configRepository);
                        break;
                }
                return configRepository;
            case 9:
                return provideArticleTitle();
            case 10:
                return provideShoppingListRepository();
            case 11:
                return provideFlowHolder();
            case 12:
                // Kind 12 is the only one that yields the AccountManager.
                accountManager = this.component.accountManager();
                CartComposables.checkNotNull(accountManager);
                return accountManager;
            case 13:
                return getApplication();
            case 14:
                return provideCartStateHolder();
            case 15:
                return provideArticleTitle();
            case 16:
                return provideShoppingListRepository();
            case 17:
                return provideFlowHolder();
            case 18:
                return getApplication();
            case 19:
                return provideCartStateHolder();
            case 20:
                // Kind is 20 here, so case 8 never matches and the default branch runs; it makes
                // the same configRepository() call, which makes 20 equivalent to 8.
                switch (this.kind) {
                    case 8:
                        configRepository2 = this.component.configRepository();
                        CartComposables.checkNotNull(configRepository2);
                        break;
                    default:
                        configRepository2 = this.component.configRepository();
                        CartComposables.checkNotNull(configRepository2);
                        break;
                }
                return configRepository2;
            case 21:
                return provideArticleTitle();
            case 22:
                return provideShoppingListRepository();
            case 23:
                return provideFlowHolder();
            case 24:
                ratingButtonTracker = (rating.state.RatingButtonTracker) this.component.ratingButtonTrackerProvider.get();
                CartComposables.checkNotNull(ratingButtonTracker);
                return ratingButtonTracker;
            case 25:
                // Kind 25 returns the Context just as kind 0 does; the inner case 0 cannot match
                // here, and the default branch gives the same result.
                switch (this.kind) {
                    case 0:
                        Context context3 = this.component.context();
                        CartComposables.checkNotNull(context3);
                        return context3;
                    default:
                        Context context4 = this.component.context();
                        CartComposables.checkNotNull(context4);
                        return context4;
                }
            case 26:
                return getApplication();
            case 27:
                return provideCartStateHolder();
            // Every kind not listed, including negatives and values above 27, returns the
            // CustomerRepository, as kind 1 does. The nested switch can only take its default
            // branch here because kind 1 is handled above.
            default:
                switch (this.kind) {
                    case 1:
                        customerRepository2 = (app.config.CustomerRepository) this.component.customerRepositoryProvider.get();
                        CartComposables.checkNotNull(customerRepository2);
                        break;
                    default:
                        customerRepository2 = (app.config.CustomerRepository) this.component.customerRepositoryProvider.get();
                        CartComposables.checkNotNull(customerRepository2);
                        break;
                }
                return customerRepository2;
        }
        // Only kind 5 reaches this point, carrying the field value read from the component.
        CartComposables.checkNotNull(countryCodeProvider);
        return countryCodeProvider;
    }
}
