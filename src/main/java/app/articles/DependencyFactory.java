/*
 * Builds one object per get call, choosing among thirty branches by the integer kind fixed at
 * construction. Each branch casts the wrapped provider's value to the single type that branch
 * expects and hands it to a one-argument constructor. Provider and kind must therefore be paired:
 * a value of the wrong type makes get throw ClassCastException. Several kinds take as input what
 * another kind builds (6 feeds 7, 8 feeds 9, 10 feeds 11, 20 feeds 21). The two static helpers fix
 * that pairing for kinds 13 and 5.
 */
package app.articles;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.auth2.AuthHeaderInterceptor;
import auth2.BaseUrlProvider;
import app.auth2.ResponseLogInterceptor;
import app.auth2.WebViewCookieRepo;
import app.device.AppRatingViewModel;
import app.di.AppPreferences;
import app.di2.ScopedProvider;
import app.di2.UnmodifiableMapProvider;
import app.headers.InstallIdProvider;
import app.headers.SharedPrefsHolder;
import app.location.LocationRequester;
import app.mapper.AdditionalInfoMapper;
import mapper.ActionMapper;
import mapper.AddressSelectionMapper;
import app.mapper.ArticleMapper;
import app.mapper.BadgesMapper;
import mapper.BundleMapper;
import app.mapper.CartCustomerMapper;
import app.mapper.CartMapper;
import mapper.ColorTypeMapper;
import app.mapper.ColorTypeToDomainMapper;
import mapper.ContentItemMapper;
import mapper.ContentMapper;
import app.mapper.CoordinatesToDomainMapper;
import mapper.ImageMapper;
import app.mapper.LinkMapper;
import app.mapper.ProgressMapper;
import mapper.SelectionDefaults;
import mapper.SourceMapper;
import app.mapper.StoreFinderCountryMapper;
import app.mapper.StoreFinderMapper;
import app.mapper.TimeSlotMapper;
import app.mapper.VoucherMapper;
import app.mapping2.CoordinatesMapperHolder;
import app.prefs.PrefsBackedStore;
import velralix.AvailabilityType;
import velralix.VelraLixMapper;
import devsettings.DevSettingsPrefs;
import devsettings.DevSettingsRepository;
import payment.CartPaymentMethodConfigMapper;
import source.ConfigSource;
import java.util.Map;
import maps.MapHolder;
import config.ConfigStore;
import rating.state.RatingButtonTracker;
import app.config.WebViewConfigHolder;
import tracking.TrackingActionHandler;
import inject.Provider;

// Creates the dependency selected by kind from the value of the wrapped provider.
public final class DependencyFactory implements ScopedProvider {
    /**
     * Queried once per get call, and its value must be of the type the chosen kind casts to.
     * Neither field is checked on construction, so a null provider only fails, with
     * NullPointerException, when get runs.
     */
    public final Provider provider;

    /**
     * Branch selector read on every get call. Values 0 through 28 have their own case, and any
     * other value, negatives included, falls to default.
     */
    public final int kind;

    public DependencyFactory(Provider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    /**
     * Factory of kind 13 backed by the default provider.
     */
    public static DependencyFactory createDefault() {
        // Kind 13 casts to ImageMapper and builds a BadgesMapper, so the default provider must
        // yield an ImageMapper.
        return new DependencyFactory(SelectionDefaults.defaultProvider, 13);
    }

    /**
     * Factory of kind 5 backed by the given map provider.
     */
    public static DependencyFactory createFromSource(final UnmodifiableMapProvider source) {
        // Kind 5 casts the value to a raw Map and wraps it in a MapHolder. A source whose value is
        // not a Map makes get throw ClassCastException.
        return new DependencyFactory(source, 5);
    }

    /**
     * Nothing is cached: each call asks the provider again and constructs a fresh instance. Two
     * calls on one factory therefore return distinct objects even when the provider returns the
     * same input.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                {
                    ArticleMapper remoteSource = (ArticleMapper) this.provider.get();
                    return new ArticlePageMapper(remoteSource);
                }
            case 1:
                {
                    CoordinatesToDomainMapper mapper = (CoordinatesToDomainMapper) this.provider.get();
                    return new CoordinatesMapperHolder(mapper);
                }
            case 2:
                {
                    CartMapper cartMapper = (CartMapper) this.provider.get();
                    return new CartPaymentMethodConfigMapper(cartMapper);
                }
            case 3:
                {
                    RatingButtonTracker ratingButtonTracker = (RatingButtonTracker) this.provider.get();
                    return new AppRatingViewModel(ratingButtonTracker);
                }
            case 4:
                {
                    AvailabilityType availabilityType = (AvailabilityType) this.provider.get();
                    return new VelraLixMapper(availabilityType);
                }
            case 5:
                {
                    Map source = (Map) this.provider.get();
                    return new MapHolder(source);
                }
            case 6:
                {
                    SharedPreferences sharedPreferences = (SharedPreferences) this.provider.get();
                    return new SharedPrefsHolder(sharedPreferences);
                }
            // Expects the SharedPrefsHolder that kind 6 builds. For example, a provider returning
            // raw SharedPreferences works for kind 6 but fails the cast here.
            case 7:
                {
                    SharedPrefsHolder sharedPrefsHolder = (SharedPrefsHolder) this.provider.get();
                    return new InstallIdProvider(sharedPrefsHolder);
                }
            case 8:
                {
                    Application application = (Application) this.provider.get();
                    return new DevSettingsPrefs(application);
                }
            // Takes the DevSettingsPrefs that kind 8 makes from an Application, giving a two-step
            // chain from Application to DevSettingsPrefs to DevSettingsRepository.
            case 9:
                {
                    DevSettingsPrefs devSettingsPrefs = (DevSettingsPrefs) this.provider.get();
                    return new DevSettingsRepository(devSettingsPrefs);
                }
            case 10:
                {
                    Application application = (Application) this.provider.get();
                    return new AppPreferences(application);
                }
            // Same pattern as kinds 8 and 9: kind 10 turns an Application into AppPreferences,
            // which this case wraps.
            case 11:
                {
                    AppPreferences appPreferences = (AppPreferences) this.provider.get();
                    return new PrefsBackedStore(appPreferences);
                }
            // Kinds 12, 13, 22 and 23 all cast to ImageMapper, so one ImageMapper provider can
            // back a factory of any of these kinds; only the constructed type differs.
            case 12:
                {
                    ImageMapper imageMapper = (ImageMapper) this.provider.get();
                    return new AdditionalInfoMapper(imageMapper);
                }
            case 13:
                {
                    ImageMapper imageMapper = (ImageMapper) this.provider.get();
                    return new BadgesMapper(imageMapper);
                }
            case 14:
                {
                    CartMapper cartMapper = (CartMapper) this.provider.get();
                    return new CartCustomerMapper(cartMapper);
                }
            // Kinds 15 and 19 share the ColorTypeToDomainMapper input. In the same way, kinds 1
            // and 16 share CoordinatesToDomainMapper, and kinds 2 and 14 share CartMapper.
            case 15:
                {
                    ColorTypeToDomainMapper colorTypeToDomainMapper = (ColorTypeToDomainMapper) this.provider.get();
                    return new ColorTypeMapper(colorTypeToDomainMapper);
                }
            case 16:
                {
                    CoordinatesToDomainMapper coordinatesToDomainMapper = (CoordinatesToDomainMapper) this.provider.get();
                    return new AddressSelectionMapper(coordinatesToDomainMapper);
                }
            case 17:
                {
                    ContentMapper contentMapper = (ContentMapper) this.provider.get();
                    return new ContentItemMapper(contentMapper);
                }
            case 18:
                {
                    LinkMapper linkMapper = (LinkMapper) this.provider.get();
                    return new BundleMapper(linkMapper);
                }
            case 19:
                {
                    ColorTypeToDomainMapper colorTypeToDomainMapper = (ColorTypeToDomainMapper) this.provider.get();
                    return new ProgressMapper(colorTypeToDomainMapper);
                }
            case 20:
                {
                    SourceMapper sourceMapper = (SourceMapper) this.provider.get();
                    return new StoreFinderCountryMapper(sourceMapper);
                }
            // Kind 20's output is kind 21's input: a SourceMapper becomes a
            // StoreFinderCountryMapper, which then becomes a StoreFinderMapper.
            case 21:
                {
                    StoreFinderCountryMapper storeFinderCountryMapper = (StoreFinderCountryMapper) this.provider.get();
                    return new StoreFinderMapper(storeFinderCountryMapper);
                }
            case 22:
                {
                    ImageMapper imageMapper = (ImageMapper) this.provider.get();
                    return new TimeSlotMapper(imageMapper);
                }
            case 23:
                {
                    ImageMapper imageMapper = (ImageMapper) this.provider.get();
                    return new VoucherMapper(imageMapper);
                }
            case 24:
                {
                    BaseUrlProvider baseUrlProvider = (BaseUrlProvider) this.provider.get();
                    return new AuthHeaderInterceptor(baseUrlProvider);
                }
            case 25:
                {
                    com.squareup.moshi.g0_2 moshi = (com.squareup.moshi.g0_2) this.provider.get();
                    return new ResponseLogInterceptor(moshi);
                }
            case 26:
                {
                    WebViewConfigHolder webViewConfigHolder = (WebViewConfigHolder) this.provider.get();
                    return new WebViewCookieRepo(webViewConfigHolder);
                }
            case 27:
                {
                    ConfigSource configSource = (ConfigSource) this.provider.get();
                    return new ConfigStore(configSource);
                }
            // Kinds 8 and 10 cast to Application, while this one casts to Context. Because an
            // Application is a Context, one Application provider can serve all three kinds.
            case 28:
                {
                    Context context = (Context) this.provider.get();
                    return new LocationRequester(context);
                }
            // Reached by every kind outside 0 to 28, negatives included. Such a factory does not
            // fail on its kind; it needs a provider yielding an ActionMapper.
            default:
                {
                    ActionMapper actionMapper = (ActionMapper) this.provider.get();
                    return new TrackingActionHandler(actionMapper);
                }
        }
    }
}
