/*
 * Builds one object per get() call by choosing a constructor with providerId and passing it the
 * values of firstDep.get() and secondDep.get(), cast to that constructor's parameter types.
 * Nothing is cached here, so every get() returns a fresh instance and asks both dependencies
 * again. Ids 0 to 23 each pick their own class, and any other int falls to the default. AppModule
 * chains instances: it wraps a FactoryProvider of id 10 and passes it as a dependency of one with
 * id 22.
 */
package app.billa;

import android.app.Application;
import android.content.Context;

import app.address.AddressPrefs;
import app.appconfig.AppConfig;
import app.auth2.BaseUrlProvider;
import app.auth2.ConfigService;
import app.auth2.GeocodeService;
import app.auth2.SidCookieAuthenticator;
import app.checkout.OrderRepository;
import velralix.VelraLixRepository;
import app.config.ConfigRepository;
import app.config.GeocodeRepository;
import app.config.Settings;
import app.devsettings.ui.DevSettingsViewModel;
import app.ecom.api.EcomApi;
import app.headers.HeadersInterceptor;
import app.headers.InstallIdProvider;
import app.images.ImageLoader;
import app.imaging.ImageLoaderImpl;
import app.login.LoginRepoHolder;
import app.login.LoginViewModel;
import app.mapper.ConfigMapper;
import app.mapper.ForceUpdateMapper;
import app.mapper.GeocodeMapper;
import app.mapper.ImageMapper;
import app.mapper.InfoSheetMapper;
import app.mapper.InfoViewActionMapper;
import app.mapper.InfoViewMapper;
import app.mapper.LinkMapper;
import app.mapper.NotificationMapper;
import app.mapper.TimeSlotMapper;
import app.mapper.UpdateInfoMapper;
import app.orders.OrderToDomainMapper;
import app.prefs.PrefsSource;
import app.resolver.Resolver;
import app.saving.StoresViewModel;
import app.shoppingdb.ShoppingDao;
import app.shoppinglist.ShoppingListViewModel;
import app.shoppinglistconfig.ShoppingListConfigRepository;
import app.stores.GetStoresUseCase;
import app.tabpage.TabPageViewModel;
import app.tabpage.api.TabPageApi;
import app.tabpage.mapping.TabPageMapper;
import app.timeslots.api.TimeslotsApi;
import app.timeslots.mapping.TimeslotsMapper;
import app.timeslots.viewmodel.TimeslotsViewModel;
import app.userdata.DeleteUserDataUseCase;
import cart.CartStateHolder;
import dordatia.StoreSelectionRepository;
import devsettings.DevSettingsRepository;
import digitalwallet.DigitalWalletRepository;
import giftcard.GiftCardViewModel;
import rating.state.RatingButtonTracker;
import shoppinglist.ShoppingListRepository;
import storefinder.MapFragment;
import storefinder.StoreFinderViewModel;
import tracking.NotificationInfoHandler;
import cynetix.CyneTixViewModel;

// Creates the dependency selected by providerId from its two dependency providers.
public final class FactoryProvider implements le.b_2 {

    /**
     * Picks the switch case in get(); it is final, so a given instance always builds the same
     * type.
     */
    public final int providerId;

    /**
     * Supplies the first constructor argument; its get() result is cast to the type the chosen
     * case expects, and a mismatch throws ClassCastException.
     */
    public final vm.a_2 firstDep;

    /**
     * Supplies the second constructor argument under the same cast rule; for ids 15 and 17 it must
     * yield an Application.
     */
    public final vm.a_2 secondDep;

    /**
     * Argument order differs from field order: the two providers come first and the id last, as in
     * new FactoryProvider(df, wrapped, 22).
     */
    public FactoryProvider(vm.a_2 firstDep, vm.a_2 secondDep, int providerId) {
        this.providerId = providerId;
        this.firstDep = firstDep;
        this.secondDep = secondDep;
    }

    /**
     * Java evaluates arguments left to right, so firstDep.get() runs before secondDep.get(); if
     * either throws, no object is built and the exception propagates to the caller.
     */
    @Override
    public final Object get() {
        Object result;
        // Worked case: providerId 10 casts firstDep.get() to ImageMapper and secondDep.get() to
        // InfoViewActionMapper, then returns a new InfoViewMapper built from both.
        switch (providerId) {
            case 0:
                result = new AddressFieldConfig(
                        (Context) firstDep.get(),
                        (AddressPrefs) secondDep.get());
                break;
            case 1:
                // Id 1 takes an OrderToDomainMapper, the type id 2 builds, so a FactoryProvider of
                // id 2 can serve as its second dependency.
                result = new OrderRepository(
                        (EcomApi) firstDep.get(),
                        (OrderToDomainMapper) secondDep.get());
                break;
            case 2:
                result = new OrderToDomainMapper(
                        (LinkMapper) firstDep.get(),
                        (Resolver) secondDep.get());
                break;
            case 3:
                result = new StoresViewModel(
                        (VelraLixRepository) firstDep.get(),
                        (CartStateHolder) secondDep.get());
                break;
            case 4:
                result = new ConfigRepository(
                        (ConfigService) firstDep.get(),
                        (ConfigMapper) secondDep.get());
                break;
            case 5:
                result = new GeocodeRepository(
                        (GeocodeService) firstDep.get(),
                        (GeocodeMapper) secondDep.get());
                break;
            case 6:
                result = new HeadersInterceptor(
                        (InstallIdProvider) firstDep.get(),
                        (AddAddressFragment) secondDep.get());
                break;
            case 7:
                result = new StoreSelectionRepository(
                        (i4.j_2) firstDep.get(),
                        (AppConfig) secondDep.get());
                break;
            case 8:
                result = new RatingButtonTracker(
                        (PrefsSource) firstDep.get(),
                        (AppConfig) secondDep.get());
                break;
            case 9:
                result = new UpdateInfoMapper(
                        (LinkMapper) firstDep.get(),
                        (ForceUpdateMapper) secondDep.get());
                break;
            case 10:
                // AppModule reaches this case with SelectionDefaults.imageMapperFactory first and
                // a DependencyFactory over actionMapperDependency second.
                result = new InfoViewMapper(
                        (ImageMapper) firstDep.get(),
                        (InfoViewActionMapper) secondDep.get());
                break;
            case 11:
                result = new SidCookieAuthenticator(
                        (BaseUrlProvider) firstDep.get(),
                        (DeleteUserDataUseCase) secondDep.get());
                break;
            case 12:
                // Its second dependency is a ConfigRepository, the type id 4 builds.
                result = new ShoppingListRepository(
                        (ShoppingDao) firstDep.get(),
                        (ConfigRepository) secondDep.get());
                break;
            case 13:
                result = new DevSettingsViewModel(
                        (PrefsSource) firstDep.get(),
                        (DevSettingsRepository) secondDep.get());
                break;
            case 14:
                result = new NotificationInfoHandler(
                        (NotificationMapper) firstDep.get(),
                        (InfoSheetMapper) secondDep.get());
                break;
            case 15:
                // Here, and in id 17, the second value must be an Application, not just the
                // Context that ids 0 and 20 accept.
                result = new GiftCardViewModel(
                        (DigitalWalletRepository) firstDep.get(),
                        (Application) secondDep.get());
                break;
            case 16:
                result = new LoginViewModel(
                        (LoginRepoHolder) firstDep.get(),
                        (DevSettingsRepository) secondDep.get());
                break;
            case 17:
                result = new CyneTixViewModel(
                        (CartStateHolder) firstDep.get(),
                        (Application) secondDep.get());
                break;
            case 18:
                result = new ShoppingListViewModel(
                        (ShoppingListRepository) firstDep.get(),
                        (ShoppingListConfigRepository) secondDep.get());
                break;
            case 19:
                // Id 19 needs an ImageLoader second, which a FactoryProvider of id 20 can supply
                // when it is passed as that provider.
                result = new ImageLoaderImpl(
                        (ImageMapper) firstDep.get(),
                        (ImageLoader) secondDep.get());
                break;
            case 20:
                result = new ImageLoader(
                        (Context) firstDep.get(),
                        (Settings) secondDep.get());
                break;
            case 21:
                result = new StoreFinderViewModel(
                        (GetStoresUseCase) firstDep.get(),
                        (MapFragment) secondDep.get());
                break;
            case 22:
                // AppModule uses this case, so its df provider must yield a TabPageApi and its
                // wrapped provider a TabPageMapper, or the casts here fail.
                result = new TabPageViewModel(
                        (TabPageApi) firstDep.get(),
                        (TabPageMapper) secondDep.get());
                break;
            case 23:
                result = new TimeslotsMapper(
                        (NotificationMapper) firstDep.get(),
                        (TimeSlotMapper) secondDep.get());
                break;
            // Catches id 24 and every id not listed above, negatives included, so an unlisted id
            // still builds a TimeslotsViewModel instead of throwing.
            default:
                result = new TimeslotsViewModel(
                        (TimeslotsApi) firstDep.get(),
                        (CartStateHolder) secondDep.get());
                break;
        }
        // Returned as Object; callers cast it to the type that their id selects.
        return result;
    }
}
