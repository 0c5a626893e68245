/*
 * Builds a personal section and a general section of stored vouchers for a list. Stored general
 * vouchers are split into promotions and automatic promotions by GetCmsContentUtils. Depending on
 * the logged-in user, promotions and matching automatic promotions join the personal section, and
 * non-promotions stay general. Each section is then sorted by VoucherComparator, and the sections
 * keep their insertion order in the IndexedLinkedHashMap.
 */
package at.billa.service.loader;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.loader.content.AsyncTaskLoader;

import at.billa.international.czech.R;
import at.billa.service.cms.getcmscontent.utils.GetCmsContentUtils;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.login.model.User;
import at.billa.service.importer.login.model.UserPool;
import at.billa.service.importer.vtc.VtcDataEntityManager;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.importer.vtc.model.VoucherPool;
import at.billa.service.utils.IndexedLinkedHashMap;
import at.billa.service.utils.IndexedMap;
import com.google.common.collect.ComparisonChain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class VoucherSectionsLoader extends AsyncTaskLoader<IndexedMap<String, List<Voucher>>> {

    private final VtcDataEntityManager dataEntityManager;

    public VoucherSectionsLoader(Context context) {
        super(context);
        // Creates its own VtcDataEntityManager instead of injecting one.
        dataEntityManager = new VtcDataEntityManager(context);
    }

    @Override
    public IndexedMap<String, List<Voucher>> loadInBackground() {
        // kind 1: personal vouchers, kind 0: general vouchers
        final List<Voucher> personalVouchers = dataEntityManager.getVouchers(1);
        final List<Voucher> vouchers          = dataEntityManager.getVouchers(0);
        final List<Voucher> promotions            = GetCmsContentUtils.extractPromotionsFrom(vouchers);
        final List<Voucher> automaticPromotions   = GetCmsContentUtils.extractAutomaticPromotionsFrom(promotions);

        // Non-promotions stay in vouchers, and promotions drops every automatic one, so automatic
        // promotions enter a section only through getMatchingPromotion.
        vouchers.removeAll(promotions);
        promotions.removeAll(automaticPromotions);

        final IndexedLinkedHashMap<String, List<Voucher>> result = new IndexedLinkedHashMap<>();

        final User user = LoginHelper.getInstance(getContext()).getUser();

        // Without a user, promotions appear in neither section. Automatic promotions are matched
        // even when no other promotions remain.
        if (user != null) {
            if (user.isPromotionEligibleToLegacyVouchers()) {
                // Position 0 matters only among vouchers the comparator ranks equal, since the
                // stable Collections.sort reorders the section later.
                personalVouchers.addAll(0, promotions);
            }
            if (!automaticPromotions.isEmpty()) {
                // Only automatic promotions with a matching user pool reach the personal section.
                List<Voucher> autoPromos = getMatchingPromotion(automaticPromotions, user);
                if (!autoPromos.isEmpty()) {
                    personalVouchers.addAll(0, autoPromos);
                }

            }
        }

        final Resources resources = getContext().getResources();
        result.put(resources.getString(R.string.voucher_list_header_personal), personalVouchers);
        result.put(resources.getString(R.string.voucher_list_header_general), vouchers);

        for (Map.Entry<String, List<Voucher>> entry : result.entrySet()) {
            // Sorts in place the lists held in the map.
            Collections.sort(entry.getValue(), new VoucherComparator());
        }

        return result;
    }

    /**
     * The min and max bounds are inclusive: a pool value of 50 matches a range of 10 to 50. A
     * voucher is added at most once, however many pool pairs match.
     */
    private List<Voucher> getMatchingPromotion(List<Voucher> promotions, User user) {
        List<Voucher> userPromotions = new ArrayList<>();
        for (Voucher voucher : promotions) {

            // A voucher without pools, or a user without pools, gets no match. Example: user pool
            // 3 with value 20 and voucher pool 3 with range 10 to 50 adds the voucher.
            if (voucher.getPools() != null && !voucher.getPools().isEmpty() && user.getPools() != null) {
                for (UserPool pool : user.getPools()) {
                    for (VoucherPool voucherPool : voucher.getPools()) {
                        if (pool.getPoolId() != null && pool.getPoolId() == voucherPool.poolId) {
                            if (pool.getValue() >= voucherPool.minValue && pool.getValue() <= voucherPool.maxValue
                                    && !userPromotions.contains(voucher)) {
                                userPromotions.add(voucher);
                            }
                        }
                    }
                }
            }
        }
        return userPromotions;
    }

    /**
     * Orders by validUntil, then by campaign text. A null voucher or an empty text sorts first.
     */
    private class VoucherComparator implements Comparator<Voucher> {

        @Override
        public int compare(Voucher lhs, Voucher rhs) {
            final boolean lhsEmpty = lhs == null || TextUtils.isEmpty(lhs.getCampaignText());
            final boolean rhsEmpty = rhs == null || TextUtils.isEmpty(rhs.getCampaignText());
            if (lhsEmpty || rhsEmpty) {

                // Both empty gives 0; only lhs empty gives -1, so it sorts first.
                return lhsEmpty == rhsEmpty ? 0 : (lhsEmpty ? -1 : 1);
            }
            return ComparisonChain.start()
                    .compare(lhs.getValidUntil(), rhs.getValidUntil())
                    .compare(lhs.getCampaignText(), rhs.getCampaignText())
                    .result();
        }
    }
}
