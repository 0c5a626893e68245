/*
 * Builds two ordered maps of home-screen tile settings once from a Context: a top set whose tiles
 * carry badge actions, and a bottom quick-bar set whose tiles do not. Each entry is assembled with
 * a SwipeViewConfigBuilder from an icon provider, a label provider, a routing URL and, for some
 * tiles, a login-only flag and a task message. The badge actions for club card, vouchers and store
 * finder return bolts Tasks that check login state, locally stored card or voucher data, or the
 * distance to the next store; the other badge actions simply hide the badge. The nested providers
 * take labels from string resources, the login state or the dynamic Config, and take icons from
 * drawables or a CMS image URL.
 */
package at.billa.service.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import at.billa.international.czech.R;
import at.billa.service.activity.CampaignActivity;
import at.billa.service.activity.VtcActivity;
import at.billa.service.config.SwipeViewConfig.SwipeViewConfigBuilder;
import at.billa.service.googleservice.LocationTask;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.store.StoreHelper;
import at.billa.service.importer.store.model.Store;
import at.billa.service.importer.vtc.VtcDataEntityManager;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.utils.CmsImageLoader;
import at.billa.service.utils.StringUtils;

import bolts.Continuation;
import bolts.Task;

import com.readystatesoftware.viewbadger.BadgeView;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Instances come only from newInstance, and the constructor builds both maps eagerly. All resource
 * lookups, the SharedPreferences read and the store database query therefore happen at creation
 * time, on the creating thread.
 */
final class HomeScreenData {

  /**
   * Keyed by a short tile id. Most ids occur in both maps, but "club" and "account" exist only in
   * the bottom map.
   */
  private final HashMap<String, ISwipeViewConfig> configTop;
  private final HashMap<String, ISwipeViewConfig> configBottom;

  static HomeScreenData newInstance(Context context) {
    return new HomeScreenData(context);
  }

  private HomeScreenData(Context context) {
    configTop = createConfigTop(context);
    configBottom = createConfigBottom(context);
  }

  /**
   * Returns the internal map itself, so any change a caller makes alters this instance's data for
   * every other caller.
   */
  HashMap<String, ISwipeViewConfig> getConfigBottom() {
    return configBottom;
  }

  HashMap<String, ISwipeViewConfig> getConfigTop() {
    return configTop;
  }

  private HashMap<String, ISwipeViewConfig> createConfigTop(Context context) {
    // Declared as HashMap but built as LinkedHashMap, so iteration follows put order. The capacity
    // of 6 is only a sizing hint: nine entries are added and the map grows as needed.
    final HashMap<String, ISwipeViewConfig> config = new LinkedHashMap<>(6);
    final SwipeViewConfigBuilder builder2 = new SwipeViewConfigBuilder();
    // Reads the dynamic settings under the key "StartScreenWidgetConfig" and supplies the icon URL
    // and routing URL of the "dynamic" tile below.
    final Config dynamicConfig = new Config(context);

    builder2.setRoutingUrl("inapp/more");
    builder2.setIcon(ResourceIconProvider.newProvider(R.drawable.hs_info));
    builder2.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.homescreen_info));
    // Tiles without a badge hide it and return an already completed task, so callers can treat
    // every tile's badge action alike.
    builder2.setBadgeAction(bv -> {
      bv.hide();
      return Task.forResult(bv);
    });
    config.put("more", builder2.build());

    SwipeViewConfigBuilder clubCardBuilder = new SwipeViewConfigBuilder();
    clubCardBuilder.setBackgroundColor(ISwipeViewConfig.BACKGROUND_COLOR.RED);
    clubCardBuilder.setIcon(ResourceIconProvider.newProvider(R.drawable.hs_karte));
    clubCardBuilder.setTextColor(Color.WHITE);
    clubCardBuilder.setIsLoginOnly(true);
    // The tiles whose badges read imported data (card, vouchers, stores) each carry a task message
    // string, which getTaskMessage exposes.
    clubCardBuilder.setTaskMessage("IMPORT_CARDDATA_DONE");
    // Unlike resource labels, this label is recomputed on every getLabel call, so it follows login
    // changes.
    clubCardBuilder.setLabelProvider(CardLabelProvider.newProvider(context));
    clubCardBuilder.setRoutingUrl(VtcActivity.VTC_CARD_ROUTE + "/false");
    clubCardBuilder.setBadgeAction(new SwipeViewConfig.BadgeAction() {
      @Override
      public Task<BadgeView> run(BadgeView bv) {
        // Passes the builder's Context for the data manager, while login is checked through the
        // badge's own context.
        return getVTCardTask(bv, context);
      }
    });
    config.put("clubcard", clubCardBuilder.build());

    ResourceLabelProvider voucherLabelProvider = ResourceLabelProvider.newProvider(context, R.string.homescreen_vtc_voucher);
    SwipeViewConfigBuilder voucherBuilder = new SwipeViewConfigBuilder();
    voucherBuilder.setIcon(ResourceIconProvider.newProvider(R.drawable.hs_bons));
    voucherBuilder.setIsLoginOnly(true);
    voucherBuilder.setLabelProvider(voucherLabelProvider);
    voucherBuilder.setTaskMessage("IMPORT_VOUCHER_DONE");
    voucherBuilder.setRoutingUrl(VtcActivity.VTC_VOUCHER_ROUTE + "/false");
    voucherBuilder.setBadgeAction(new SwipeViewConfig.BadgeAction() {
      @Override
      public Task<BadgeView> run(BadgeView bv) {
        return getVoucherTask(bv);
      }
    });
    config.put("bons", voucherBuilder.build());

    final SwipeViewConfigBuilder builder7 = new SwipeViewConfigBuilder();
    builder7.setIcon(ResourceIconProvider.newProvider(R.drawable.hs_flyer));
    builder7.setRoutingUrl("inapp/flyer");
    builder7.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.quickbar_flyer));
    builder7.setBadgeAction(bv -> {
      bv.hide();
      return Task.forResult(bv);
    });
    config.put("offers", builder7.build());

    final SwipeViewConfigBuilder builder3 = new SwipeViewConfigBuilder();
    builder3.setIcon(ResourceIconProvider.newProvider(R.drawable.hs_shoppinglist));
    builder3.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.homescreen_shoppinglist));
    builder3.setRoutingUrl("inapp/shoppingList");
    builder3.setBadgeAction(bv -> {
      bv.hide();
      return Task.forResult(bv);
    });
    config.put("shoppinglist", builder3.build());

    final SwipeViewConfigBuilder builder10 = new SwipeViewConfigBuilder();
    builder10.setRoutingUrl(CampaignActivity.Companion.getCAMPAIGN_ROUTE());
    builder10.setIsLoginOnly(true);
    builder10.setIcon(ResourceIconProvider.newProvider(R.drawable.loyalty_programm));
    builder10.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.general_campaigns));
    builder10.setBadgeAction(bv -> {
      bv.hide();
      return Task.forResult(bv);
    });
    config.put("campaign", builder10.build());

    final SwipeViewConfigBuilder builder6 = new SwipeViewConfigBuilder();
    // Shows qb_loading as the placeholder while the CMS image for the dynamic tile loads.
    builder6.setIcon(
        CmsIconProvider.newProvider(dynamicConfig.getDynamicImageUrl("StartScreenWidgetConfig"), R.drawable.qb_loading)
    );
    builder6.setIsLoginOnly(false);
    builder6.setLabelProvider(
        DynamicLabelProvider.newProvider(context, "StartScreenWidgetConfig")
    );
    builder6.setRoutingUrl(dynamicConfig.getDynamicBadgeUrl("StartScreenWidgetConfig"));
    builder6.setBadgeAction(bv -> {
      bv.hide();
      return Task.forResult(bv);
    });
    config.put("dynamic", builder6.build());

    // Default label, kept whenever no home store can be resolved.
    ResourceLabelProvider labelProviderStore = ResourceLabelProvider.newProvider(context,
        R.string.homescreen_widget_storefinder_home_store_not_selected);
    // A null id means no store was ever selected, and the default label stays.
    String storeId = context.getSharedPreferences("UserData", Context.MODE_PRIVATE)
        .getString("store_selected_id", null);
    if (storeId != null) {
      Store store;
      try {
        // Synchronous database lookup. An unknown id returns null, and a SQLException is only
        // printed; in both cases the default label is kept.
        store = StoreHelper.getInstance(context).getStore(storeId);
        if (store != null) {
          // The label text is joined with "<br>" and passed through Html.fromHtml, which turns the
          // break into a newline. String.valueOf then drops any spans, leaving a two-line plain
          // label such as the store-finder text above the street.
          labelProviderStore = ResourceLabelProvider.newProvider(
              String.valueOf(Html.fromHtml(context.getString(R.string.quickbar_filialfinder) + "<br>" + store.getStreet())));
        }
      } catch (SQLException e) {
        e.printStackTrace();
      }
    }

    final SwipeViewConfigBuilder builder1 = new SwipeViewConfigBuilder();
    builder1.setIcon(ResourceIconProvider.newProvider(R.drawable.hs_filial_finder));
    builder1.setLabelProvider(labelProviderStore);
    builder1.setRoutingUrl("inapp/stores");
    builder1.setTaskMessage("STORE_IMPORT_DONE");
    builder1.setBadgeAction(new SwipeViewConfig.BadgeAction() {
      @Override
      public Task<BadgeView> run(final BadgeView bv) {
        // Clears the background and hides the badge before the distance is known, so no earlier
        // badge stays visible while the location task runs.
        bv.setBackground(null);
        bv.hide();
        // onSuccess runs only when the distance task succeeds. On failure or cancellation the
        // continuation is skipped, the error passes through to the returned task, and the badge
        // remains hidden.
        return new LocationTask(bv.getContext())
            .getDistanceToNextStore()
            .onSuccess(new Continuation<Integer, BadgeView>() {
              @Override
              public BadgeView then(Task<Integer> task) throws Exception {
                bv.setBackground(null);
                bv.setBadgeBackgroundColor(ContextCompat.getColor(bv.getContext(), R.color.billa_red_light));
                bv.setBadgePosition(BadgeView.POSITION_BOTTOM_RIGHT);
                // The Integer distance from the location task is turned into display text by
                // StringUtils.formatDistance.
                bv.setText(StringUtils.formatDistance(task.getResult()));

                return bv;
              }
            }, Task.UI_THREAD_EXECUTOR);
      }
    });
    config.put("storefinder", builder1.build());

    final SwipeViewConfigBuilder builder4 = new SwipeViewConfigBuilder();
    builder4.setRoutingUrl("inapp/contacts");
    builder4.setIcon(ResourceIconProvider.newProvider(R.drawable.hs_contact));
    builder4.setLabelProvider(
        ResourceLabelProvider.newProvider(context, R.string.homescreen_contact));
    builder4.setBadgeAction(bv -> {
      bv.hide();
      return Task.forResult(bv);
    });
    config.put("contact", builder4.build());
    return config;
  }

  /**
   * Task.call without an executor runs the callable on bolts' immediate executor, so the login
   * check and the database queries run on the calling thread before the task is returned. There
   * are three outcomes: logged out shows a lock, logged in without any card shows the no-data
   * badge, and otherwise the badge is hidden.
   */
  private Task<BadgeView> getVTCardTask(final BadgeView bv, final Context context) {
    return Task.call(new Callable<BadgeView>() {
      @Override
      public BadgeView call() throws Exception {
        if (LoginHelper.getInstance(bv.getContext()).isLogIn()) {
          VtcDataEntityManager dataMngr = new VtcDataEntityManager(context);
          // Prefers the valid card and falls back to the first stored card. The badge is hidden
          // only if at least one of the two exists.
          CardData cardData = dataMngr.getValidCardData();
          if (cardData == null) {
            List<CardData> cardDataList = dataMngr.getCardData();
            if (cardDataList != null && !cardDataList.isEmpty()) {
              cardData = cardDataList.get(0);
            }
          }
          if (cardData == null) {
            bv.setBackgroundResource(R.drawable.badge_nodata);
            bv.show();
          } else {
            bv.setBackground(null);
            bv.hide();
          }
        } else {
          bv.setBackgroundResource(R.drawable.icon_lock);
          bv.show();
        }
        return bv;
      }
    });
  }

  /**
   * Like getVTCardTask, this runs immediately on the calling thread. When logged in, a count of
   * new vouchers such as 3 shows "3" in a red badge at the bottom right, and a count of 0 hides
   * the badge. When logged out, the lock icon is shown.
   */
  private Task<BadgeView> getVoucherTask(final BadgeView bv) {
    return Task.call(new Callable<BadgeView>() {
      @Override
      public BadgeView call() throws Exception {
        if (LoginHelper.getInstance(bv.getContext()).isLogIn()) {
          long newVouchers = new VtcDataEntityManager(bv.getContext()).getNewVoucherCount();
          if (newVouchers > 0) {
            bv.setBackground(null);
            bv.setBadgeBackgroundColor(ContextCompat.getColor(bv.getContext(), R.color.billa_red_light));
            bv.setBadgePosition(BadgeView.POSITION_BOTTOM_RIGHT);
            bv.setText(String.valueOf(newVouchers));
            bv.show();
          } else {
            bv.hide();
          }
        } else {
          bv.setBackgroundResource(R.drawable.icon_lock);
          bv.show();
        }
        return bv;
      }
    });
  }

  /**
   * Builds eleven quick-bar entries that set no badge action and no task message. The
   * LinkedHashMap keeps them in the order they are put.
   */
  private HashMap<String, ISwipeViewConfig> createConfigBottom(Context context) {
    SwipeViewConfigBuilder builder;
    final Config dynamicConfig = new Config(context);
    // Uses the default capacity, so the map simply grows to fit the eleven entries.
    final HashMap<String, ISwipeViewConfig> config = new LinkedHashMap<>();

    builder = new SwipeViewConfigBuilder();
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_vorteilsclub));
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.quickbar_vtc));
    builder.setRoutingUrl("inapp/vtc");
    // The only entry routed to "inapp/vtc"; no top tile has this key.
    config.put("club", builder.build());

    builder = new SwipeViewConfigBuilder();
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_karte));
    builder.setIsLoginOnly(true);
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.quickbar_vtc_card));
    builder.setRoutingUrl(VtcActivity.VTC_CARD_ROUTE + "/false");
    config.put("clubcard", builder.build());

    builder = new SwipeViewConfigBuilder();
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_bon));
    builder.setIsLoginOnly(true);
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.quickbar_vtc_voucher));
    builder.setRoutingUrl(VtcActivity.VTC_VOUCHER_ROUTE + "/false");
    config.put("bons", builder.build());

    builder = new SwipeViewConfigBuilder();
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_filliale_finder));
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.quickbar_filialfinder));
    builder.setRoutingUrl("inapp/stores");
    config.put("storefinder", builder.build());

    builder = new SwipeViewConfigBuilder();
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_flugblatt));
    builder.setRoutingUrl("inapp/flyer");
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.quickbar_flyer));
    config.put("offers", builder.build());

    builder = new SwipeViewConfigBuilder();
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_einkaufsliste));
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.quickbar_ekl));
    builder.setRoutingUrl("inapp/shoppingList");
    config.put("shoppinglist", builder.build());

    builder = new SwipeViewConfigBuilder();
    builder.setRoutingUrl("inapp/contacts");
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_contact));
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.homescreen_contact));
    config.put("contact", builder.build());

    builder = new SwipeViewConfigBuilder();
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_loyalty_programm));
    builder.setIsLoginOnly(true);
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.general_campaigns));
    builder.setRoutingUrl(CampaignActivity.Companion.getCAMPAIGN_ROUTE());
    config.put("campaign", builder.build());

    builder = new SwipeViewConfigBuilder();
    builder.setRoutingUrl("inapp/more");
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_more));
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.homescreen_info));
    config.put("more", builder.build());

    builder = new SwipeViewConfigBuilder();
    builder.setRoutingUrl("inapp/account");
    builder.setIcon(ResourceIconProvider.newProvider(R.drawable.qb_user_account));
    builder.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.homescreen_account));
    config.put("account", builder.build());

    builder = new SwipeViewConfigBuilder();
    // Uses the separate dynamic key "StartScreenQuickBarConfig", so the bottom tile's icon, label
    // and route can differ from those of the top dynamic tile.
    builder.setIcon(
        CmsIconProvider.newProvider(dynamicConfig.getDynamicImageUrl("StartScreenQuickBarConfig"), R.drawable.qb_loading)
    );
    builder.setIsLoginOnly(false);
    builder.setLabelProvider(
        DynamicLabelProvider.newProvider(context, "StartScreenQuickBarConfig")

    );
    builder.setRoutingUrl(dynamicConfig.getDynamicBadgeUrl("StartScreenQuickBarConfig"));

    config.put("dynamic", builder.build());

    return config;
  }

  // region nested type
  private static abstract class AbstractLabelProvider implements ISwipeViewConfig.LabelProvider {
    /**
     * Subclass constructors set this once, so getLabel returns the value captured at construction
     * and later resource or config changes are not reflected.
     */
    CharSequence label;

    @Override
    public CharSequence getLabel() {
      return label;
    }
  }
  /**
   * Computes the label on every call: a bold login prompt while logged out, otherwise the club
   * card text.
   */
  private static final class CardLabelProvider implements ISwipeViewConfig.LabelProvider {
    private final Context c;

    static CardLabelProvider newProvider(Context context) {
      return new CardLabelProvider(context);
    }

    private CardLabelProvider(Context context) {
      // Stores the application context, so the provider does not keep a reference to the Context
      // it was given.
      c = context.getApplicationContext();
    }

    @Override
    public CharSequence getLabel() {
      if (!LoginHelper.getInstance(c).isLogIn()) {
        SpannableString ss = new SpannableString(c.getString(R.string.bbc_login));
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // The bold span covers the whole string, from 0 to its length, with no span flags.
        ss.setSpan(boldStyle, 0, ss.length(), 0);
        return ss;
      }
      return c.getText(R.string.homescreen_vtc_card);
    }
  }

  private static final class DynamicLabelProvider extends AbstractLabelProvider {
    private DynamicLabelProvider(Context context, String cms) {
      // Looks up the dynamic tile name for the given key once, when the provider is created.
      label = new Config(context).getDynamicBadgeName(cms);
    }

    static DynamicLabelProvider newProvider(Context context, String cms) {
      return new DynamicLabelProvider(context, cms);
    }
  }

  private static final class ResourceIconProvider implements ISwipeViewConfig.IconProvider {
    private final int icon;

    static ResourceIconProvider newProvider(int icon) {
      return new ResourceIconProvider(icon);
    }

    private ResourceIconProvider(int icon) {
      this.icon = icon;
    }

    @Override
    public void setIcon(ImageView imageView) {
      // The icon is a drawable resource id, applied directly to the view.
      imageView.setImageResource(icon);
    }
  }

  private static final class CmsIconProvider implements ISwipeViewConfig.IconProvider {
    private final String icon;
    private final int placeHolder;

    static CmsIconProvider newProvider(String iconUrl, int placeHolderResId) {
      return new CmsIconProvider(iconUrl, placeHolderResId);
    }

    private CmsIconProvider(String icon, int placeHolder) {
      this.icon = icon;
      this.placeHolder = placeHolder;
    }

    @Override
    public void setIcon(ImageView imageView) {
      // Creates a new CmsImageLoader on each call; the placeholder resource is shown until the
      // URL's image is loaded.
      new CmsImageLoader(imageView.getContext()).loadImage(imageView, icon, placeHolder);
    }
  }

  private static final class ResourceLabelProvider extends AbstractLabelProvider {
    static ResourceLabelProvider newProvider(Context context, int stringId) {
      return new ResourceLabelProvider(context, stringId);
    }

    /**
     * Takes a ready-made label, used for the store-finder text built from the selected store.
     */
    private ResourceLabelProvider(String label) {
      this.label = label;
    }

    private ResourceLabelProvider(Context context, int stringId) {
      // Resolves the string resource once, keeping any styling the resource text carries.
      label = context.getResources().getText(stringId);
    }

    static ResourceLabelProvider newProvider(String label) {
      return new ResourceLabelProvider(label);
    }
  }
  // endregion
}
