/*
 * Builds one of three objects on demand from seven injected sources, chosen by index: an
 * address-form view model, a content-page mapper or an auth session. get() reads each source once,
 * casts each result to the matching constructor parameter and returns a new instance on every
 * call. Because it implements ScopedProvider, DoubleCheck.scoped can wrap it so that the first
 * instance is cached.
 */
package app.checkout3;

import app.account.AccountManager;
import app.address.AddressRepository;
import app.addressfields.AddressFieldConfig;
import app.auth.AuthSession;
import app.auth.SafeUrlChecker;
import app.auth2.WebViewCookieRepo;
import app.checkout2.CheckoutRepository;
import app.config.CustomerRepository;
import app.config.GeocodeRepository;
import app.contentpage.mapping.ContentPageMapper;
import app.di2.ScopedProvider;
import app.flow.NetworkStatusFlow;
import app.headers.InstallIdProvider;
import app.mapper.ArticleMapper;
import app.mapper.ComposerImpl;
import app.mapper.ForceUpdate;
import app.mapper.ImageMapper;
import app.mapper.InfoViewMapper;
import app.mapper.LinkMapper;
import app.mapper.VoucherMapper;
import app.billa.CountryCodeProvider;
import app.store.StoreClient;
import cart.CartStateHolder;

public final class ServiceFactory implements ScopedProvider {

  /**
   * Selects which object get() builds. Values 0 and 1 pick the first two cases, and any other
   * value, including a negative one, falls through to AuthSession.
   */
  public final int index;
  public final vm.a_2 provider1;
  public final vm.a_2 provider2;
  public final vm.a_2 provider3;
  public final vm.a_2 provider4;
  public final vm.a_2 provider5;
  public final vm.a_2 provider6;
  public final vm.a_2 provider7;

  /**
   * The index comes last, after the seven sources. The sources are given in the order their values
   * are passed to the chosen constructor.
   */
  public ServiceFactory(vm.a_2 provider1, vm.a_2 provider2, vm.a_2 provider3, vm.a_2 provider4, vm.a_2 provider5, vm.a_2 provider6, vm.a_2 provider7, int i) {
    this.index = i;
    this.provider1 = provider1;
    this.provider2 = provider2;
    this.provider3 = provider3;
    this.provider4 = provider4;
    this.provider5 = provider5;
    this.provider6 = provider6;
    this.provider7 = provider7;
  }

  @Override
  public final Object get() {
    int i = this.index;
    vm.a_2 provider7 = this.provider7;
    vm.a_2 provider6 = this.provider6;
    vm.a_2 provider5 = this.provider5;
    vm.a_2 provider4 = this.provider4;
    vm.a_2 provider3 = this.provider3;
    vm.a_2 provider2 = this.provider2;
    vm.a_2 provider1 = this.provider1;
    // Sources are read in order 1 to 7 and cast per case. So source 3 must yield a
    // CustomerRepository for index 0 but a VoucherMapper for index 1. A mismatch throws
    // ClassCastException only when get() runs, not at construction.
    switch (i) {
      case 0:
        return new AddAddressViewModel(
                (CartStateHolder) provider1.get(),
                (CheckoutRepository) provider2.get(),
                (CustomerRepository) provider3.get(),
                (AddressRepository) provider4.get(),
                (GeocodeRepository) provider5.get(),
                (CountryCodeProvider) provider6.get(),
                (AddressFieldConfig) provider7.get());
      case 1:
        return new ContentPageMapper(
                (ImageMapper) provider1.get(),
                (ArticleMapper) provider2.get(),
                (VoucherMapper) provider3.get(),
                (InfoViewMapper) provider4.get(),
                (LinkMapper) provider5.get(),
                (ComposerImpl) provider6.get(),
                (ForceUpdate) provider7.get());
      default:
        return new AuthSession(
                (SafeUrlChecker) provider1.get(),
                (StoreClient) provider2.get(),
                (InstallIdProvider) provider3.get(),
                (WebViewCookieRepo) provider4.get(),
                (AccountManager) provider5.get(),
                (NetworkStatusFlow) provider6.get(),
                (CustomerRepository) provider7.get());
    }
  }
}
