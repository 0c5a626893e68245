/*
 * Builds the fixed home-screen tiles and the CMS-driven tiles, each as an ISwipeViewConfig made by
 * SwipeViewConfig's builder. Each new instance builds five tile configs once in its constructor
 * and hands out that same map, keyed by lower-case tile name, so the config factory can pick tiles
 * by CMS paragraph name. Badge actions wrap database and login checks in Bolts tasks that show,
 * hide or restyle a BadgeView. The nested providers supply each tile's label and icon, either
 * fixed from resources or worked out when the view asks.
 */
package at.billa.service.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import at.billa.international.czech.R;
import at.billa.service.activity.CampaignActivity;
import at.billa.service.activity.VtcActivity;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.vtc.VtcDataEntityManager;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.utils.CmsImageLoader;

import bolts.Task;

import com.readystatesoftware.viewbadger.BadgeView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

final class BbcScreenData {

    /**
     * Filled once in the constructor. getBbcConfig returns this map itself, so a change made by
     * one caller is seen by every later caller of the same BbcScreenData.
     */
    private final HashMap<String, ISwipeViewConfig> configTop;

    private BbcScreenData(Context context) {
        configTop = createVtcScreenConfig(context);
    }

    static BbcScreenData newInstance(final Context context) {
        return new BbcScreenData(context);
    }

    HashMap<String, ISwipeViewConfig> getBbcConfig() {
        return configTop;
    }


    /**
     * Creates and returns the tile configs of the VTC screen.
     *
     * @return HashMap<String, ISwipeViewConfig> tile configs keyed by tile name
     */
    private HashMap<String, ISwipeViewConfig> createVtcScreenConfig(final Context context) {
        new Config(context);
        ISwipeViewConfig config;
        // LinkedHashMap keeps insertion order, so the values come out as clubcard, bons,
        // loyaltycampaign, account, advantages. The factory returns them in this order when it
        // gets no paragraphs.
        final HashMap<String, ISwipeViewConfig> returnMap = new LinkedHashMap<String, ISwipeViewConfig>(6);

        final SwipeViewConfig.SwipeViewConfigBuilder HOME_LOYALTY_CARD = new SwipeViewConfig.SwipeViewConfigBuilder();
        HOME_LOYALTY_CARD.setBackgroundColor(ISwipeViewConfig.BACKGROUND_COLOR.RED);
        HOME_LOYALTY_CARD.setIcon(ResourceIconProvider.newProvider(R.drawable.vtc_karte));
        HOME_LOYALTY_CARD.setTextColor(Color.WHITE);
        HOME_LOYALTY_CARD.setIsLoginOnly(true);
        HOME_LOYALTY_CARD.setAnimateIn(false);
        HOME_LOYALTY_CARD.setTaskMessage("IMPORT_CARDDATA_DONE");
        HOME_LOYALTY_CARD.setLabelProvider(CardLabelProvider.newProvider(context));
        HOME_LOYALTY_CARD.setRoutingUrl(VtcActivity.VTC_CARD_ROUTE + "/false");
        // Called with the tile's badge view. The returned task decides whether the badge shows a
        // lock, a no-data marker or nothing.
        HOME_LOYALTY_CARD.setBadgeAction(new SwipeViewConfig.BadgeAction() {
            @Override
            public Task<BadgeView> run(final BadgeView target) {
                return getVTCardTask(target, context);
            }
        });
        config = HOME_LOYALTY_CARD.build();
        // Keys are lower case because the factory lowercases CMS paragraph names before looking
        // them up, so a key with capitals would never match.
        returnMap.put("clubcard", config);

        final SwipeViewConfig.SwipeViewConfigBuilder HOME_MY_VOUCHERS = new SwipeViewConfig.SwipeViewConfigBuilder();
        HOME_MY_VOUCHERS.setIcon(ResourceIconProvider.newProvider(R.drawable.vtc_bons));
        HOME_MY_VOUCHERS.setIsLoginOnly(true);
        HOME_MY_VOUCHERS.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.homescreen_vtc_voucher));
        HOME_MY_VOUCHERS.setTaskMessage("IMPORT_VOUCHER_DONE");
        HOME_MY_VOUCHERS.setRoutingUrl(VtcActivity.VTC_VOUCHER_ROUTE + "/false");
        HOME_MY_VOUCHERS.setBadgeAction(new SwipeViewConfig.BadgeAction() {
            @Override
            public Task<BadgeView> run(final BadgeView target) {
                return getVoucherTask(target);
            }
        });
        config = HOME_MY_VOUCHERS.build();
        returnMap.put("bons", config);

        final SwipeViewConfig.SwipeViewConfigBuilder HOME_LOYALTY_COMPAIN = new SwipeViewConfig.SwipeViewConfigBuilder();
        HOME_LOYALTY_COMPAIN.setRoutingUrl(CampaignActivity.getCAMPAIGN_ROUTE());
        HOME_LOYALTY_COMPAIN.setIcon(ResourceIconProvider.newProvider(R.drawable.vtc_loyalty_programm));
        HOME_LOYALTY_COMPAIN.setIsLoginOnly(true);
        HOME_LOYALTY_COMPAIN.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.general_campaigns));
        config = HOME_LOYALTY_COMPAIN.build();
        returnMap.put("loyaltycampaign", config);

        final SwipeViewConfig.SwipeViewConfigBuilder HOME_MY_ACCOUNT = new SwipeViewConfig.SwipeViewConfigBuilder();
        HOME_MY_ACCOUNT.setRoutingUrl("inapp/account");
        HOME_MY_ACCOUNT.setIsLoginOnly(false);
        HOME_MY_ACCOUNT.setIcon(ResourceIconProvider.newProvider(R.drawable.vtc_user_account));
        HOME_MY_ACCOUNT.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.homescreen_account));
        config = HOME_MY_ACCOUNT.build();
        returnMap.put("account", config);

        final SwipeViewConfig.SwipeViewConfigBuilder LOYALTY_BENEFITS = new SwipeViewConfig.SwipeViewConfigBuilder();
        LOYALTY_BENEFITS.setRoutingUrl(VtcActivity.VTC_ADVANTAGES_ROUTE);
        LOYALTY_BENEFITS.setIcon(ResourceIconProvider.newProvider(R.drawable.vtc_vorteile));
        LOYALTY_BENEFITS.setLabelProvider(ResourceLabelProvider.newProvider(context, R.string.vtc_advantages_label));
        config = LOYALTY_BENEFITS.build();
        returnMap.put("advantages", config);

        return returnMap;
    }

    /**
     * Used for CMS paragraphs whose name starts with dynamic: the headline becomes the label, the
     * first image's URL becomes the icon and the paragraph text becomes the route. Unlike the
     * fixed tiles, it requires no login and sets no badge action.
     */
    public static ISwipeViewConfig createDynamicConfig(final String label, final String url, String onClickRoute) {
        SwipeViewConfig.SwipeViewConfigBuilder builder = new SwipeViewConfig.SwipeViewConfigBuilder();
        builder.setIcon(CmsIconProvider.newProvider(url, R.drawable.qb_loading));
        builder.setIsLoginOnly(false);
        builder.setLabelProvider(StringLabelProvider.newProvider(label));
        builder.setRoutingUrl(onClickRoute);
        return builder.build();
    }

    private Task<BadgeView> getVTCardTask(final BadgeView bv, final Context context) {
        return Task.call(new Callable<BadgeView>() {
            @Override
            public BadgeView call() throws Exception {
                // Logged out, the badge always shows the lock. Logged in, it depends only on
                // whether any card is stored.
                if (LoginHelper.getInstance(bv.getContext()).isLogIn()) {
                    VtcDataEntityManager db = new VtcDataEntityManager(context);
                    CardData card = db.getValidCardData();
                    // When no valid card exists, the first stored card still counts. Only a null
                    // or empty list leaves card null and brings up the no-data badge.
                    if (card == null) {
                        List<CardData> cards = db.getCardData();
                        if (cards != null && !cards.isEmpty()) {
                            card = cards.get(0);
                        }
                    }
                    if (card == null) {
                        bv.setBackgroundResource(R.drawable.badge_nodata);
                        bv.show();
                    } else {
                        // Clears a lock or no-data background left by an earlier run before hiding
                        // the badge.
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

    private Task<BadgeView> getVoucherTask(final BadgeView bv) {
        return Task.call(new Callable<BadgeView>() {
            @Override
            public BadgeView call() throws Exception {
                // Same login rule as the card badge: when logged out, the lock is shown.
                if (LoginHelper.getInstance(bv.getContext()).isLogIn()) {
                    final long newVoucherCount = new VtcDataEntityManager(bv.getContext())
                            .getNewVoucherCount();
                    // With 3 new vouchers the badge shows the text 3 on a light red background,
                    // while a count of 0 hides the badge.
                    if (newVoucherCount > 0) {
                        // Removes a lock background left by a logged-out run so that the badge
                        // colour shows.
                        bv.setBackground(null);
                        bv.setBadgeBackgroundColor(ContextCompat.getColor(bv.getContext(), R.color.billa_red_light));
                        bv.setBadgePosition(4);
                        bv.setText(String.valueOf(newVoucherCount));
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
     * Base for labels that do not change once set: getLabel returns the stored label field, which
     * each subclass assigns in its constructor.
     */
    private static abstract class AbstractLabelProvider implements ISwipeViewConfig.LabelProvider {
        CharSequence label;

        @Override
        public CharSequence getLabel() {
            return label;
        }
    }

    private static final class ResourceLabelProvider extends AbstractLabelProvider
            implements ISwipeViewConfig.LabelProvider {

        private ResourceLabelProvider(final Context context, final int labelRes) {
            super();
            // Resolves the string resource now, so the label keeps this text even if resources
            // change later.
            label = context.getResources().getText(labelRes);
        }

        static ResourceLabelProvider newProvider(final Context context, final int labelRes) {
            return new ResourceLabelProvider(context, labelRes);
        }
    }

    private static class StringLabelProvider extends AbstractLabelProvider {

        public StringLabelProvider(final String label) {
            super();
            this.label = label;
        }

        public static StringLabelProvider newProvider(final String label) {
            return new StringLabelProvider(label);
        }
    }

    private static final class CardLabelProvider implements ISwipeViewConfig.LabelProvider {

        private final Context context;

        private CardLabelProvider(final Context context) {
            // Keeps the application context so the provider does not keep the passed context, such
            // as an activity, reachable.
            this.context = context.getApplicationContext();
        }

        static CardLabelProvider newProvider(final Context context) {
            return new CardLabelProvider(context);
        }

        /**
         * Worked out on every call rather than cached, so the label switches between the bold
         * login prompt and the card text as the login state changes.
         */
        @Override
        public CharSequence getLabel() {
            if (!LoginHelper.getInstance(context).isLogIn()) {
                SpannableString ss = new SpannableString(context.getString(R.string.bbc_login));
                // The span runs from 0 to the string's length, so the whole prompt is bold.
                ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
                return ss;
            }
            return context.getText(R.string.homescreen_vtc_card);
        }
    }

    /**
     * Holds a drawable resource id and sets it directly on the view with setImageResource.
     */
    private static final class ResourceIconProvider implements ISwipeViewConfig.IconProvider {

        private final int icon;

        private ResourceIconProvider(final int icon) {
            this.icon = icon;
        }

        static ResourceIconProvider newProvider(final int iconRes) {
            return new ResourceIconProvider(iconRes);
        }

        @Override
        public void setIcon(final ImageView iv) {
            iv.setImageResource(icon);
        }
    }

    private static final class CmsIconProvider implements ISwipeViewConfig.IconProvider {

        private final String icon;
        private final int placeholder;

        private CmsIconProvider(final String icon, final int placeholder) {
            this.icon = icon;
            this.placeholder = placeholder;
        }

        static CmsIconProvider newProvider(final String icon, final int placeholder) {
            return new CmsIconProvider(icon, placeholder);
        }

        @Override
        public void setIcon(final ImageView iv) {
            // Builds a new CmsImageLoader from the view's context on each call and passes it the
            // CMS URL and the placeholder resource.
            new CmsImageLoader(iv.getContext()).loadImage(iv, icon, placeholder);
        }
    }
}
