/*
 * Maps customer API models into the app's own models: loyalty card binaries, the rounding summary
 * (Drive), the User profile, savings and vouchers. Most methods read the customer's loyalty pools
 * through getPools. They then pick a pool by tag or by numeric id, and the first match in list
 * order wins. Tag strings such as rs_10, rs_15 and rs_20 decide both the voucher flag and the
 * discount value. Configured pool ids come from the BillaProperties singleton; the converter holds
 * no other state.
 */
package at.billa.service.importer.login;

import android.content.Context;
import android.util.Base64;

import at.billa.service.importer.login.model.User;
import at.billa.service.importer.login.model.UserPool;
import at.billa.service.importer.newsletter.NewsletterTask;
import at.billa.service.importer.newsletter.Topic;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.importer.vtc.model.Drive;
import at.billa.service.importer.vtc.model.Savings;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.utils.SolidExtensions$InputAction1;
import at.billa.service.webservices.BillaProperties;
import at.billa.service.webservices.KeyUtils;
import at.billa.service.webservices.ultis.CollectionUtils;
import at.service.rewe.bizapi.model.Address;
import at.service.rewe.bizapi.model.Customer;
import at.service.rewe.bizapi.model.LoyaltyCardBinaryInfo;
import at.service.rewe.bizapi.model.NewsletterTopic;
import at.service.rewe.bizapi.model.Pool;
import at.service.rewe.bizapi.model.Promotion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import solid.collectors.ToArrayList;
import solid.optional.Optional;
import solid.stream.Stream;

public class CustomerConverter {

    /**
     * Supplies the configured permanent-round and rounder pool ids read in userFromApiCustomer.
     */
    private final BillaProperties properties;

    public CustomerConverter(Context context) {
        this.properties = BillaProperties.getInstance();
    }

    /**
     * A null list yields an empty ArrayList; otherwise each entry maps to one CardData, in the
     * same order.
     */
    public List<CardData> cardDataFromApiLoyaltyCardInfo(List<LoyaltyCardBinaryInfo> loyaltyCardBinaryInfos) {
        if (loyaltyCardBinaryInfos == null) {
            return CollectionUtils.emptyArrayList();
        }
        return Stream.stream(loyaltyCardBinaryInfos)
                .map(loyaltyCardBinaryInfo -> {
                    CardData cardData = new CardData();
                    // validTo and validFrom must be non-null; getTime stores them as epoch
                    // milliseconds.
                    cardData.setValidUntil(loyaltyCardBinaryInfo.validTo.getTime());
                    cardData.setValidFrom(loyaltyCardBinaryInfo.validFrom.getTime());
                    cardData.setFileName(loyaltyCardBinaryInfo.fileExtensions);
                    // binaryCard is Base64 text: the decoded bytes become the binary card, and the
                    // undecoded text is also kept as the code.
                    cardData.setBinaryCard(Base64.decode(loyaltyCardBinaryInfo.binaryCard, Base64.DEFAULT));
                    cardData.setCode(loyaltyCardBinaryInfo.binaryCard);
                    return cardData;
                })
                .collect(ToArrayList.toArrayList());
    }

    /**
     * Voucher rules. With no rs_switch pool, a voucher needs a last-month pool tagged rs_10, rs_15
     * or rs_20 with value > 0. With an rs_switch pool, it needs the switch tagged rs_not_used and
     * a last-month value > 0. Example: no switch pool, last-month tags [rs_last_month_value,
     * rs_15] and value 2350 give voucher true, discountPreMonth "15" and revenuePrevMonth "23".
     */
    public Drive driveFromApiCustomer(Customer input) {
        List<Pool> pools = getPools(input);
        Optional<Pool> lastMonth = getPoolByTag("rs_last_month_value", pools);
        Optional<Pool> currentCollect = getPoolByTag("rs_current_collect_value", pools);
        Optional<Pool> switchPool = getPoolByTag("rs_switch", pools);

        boolean voucher;
        boolean noDiscount;
        if (!switchPool.isPresent()) {
            // noDiscount is also true when there is no last-month pool at all, because each
            // or(false) then yields false.
            noDiscount = !lastMonth.map(pool -> pool.tags.contains("rs_10")).or(false)
                    && !lastMonth.map(pool -> pool.tags.contains("rs_15")).or(false)
                    && !lastMonth.map(pool -> pool.tags.contains("rs_20")).or(false);
            boolean notRounded = lastMonth.map(pool -> pool.value > 0).or(false);
            voucher = notRounded && !noDiscount;
        } else {
            voucher = switchPool.map(pool -> pool.tags.contains("rs_not_used")).or(false) &&
                    lastMonth.map(pool -> pool.value > 0).or(false);
        }

        boolean switchUsed = switchPool.map(pool -> pool.tags.contains("rs_used")).or(false);
        // Fallback: if the first switch is already used, a second-level rs2_switch pool tagged
        // rs2_not_used can still grant the voucher, again only with a positive last-month value.
        if (!voucher && switchUsed) {
            voucher = getPoolByTag("rs2_switch", pools).map(pool -> pool.tags.contains("rs2_not_used")).or(false)
                    && lastMonth.map(pool -> pool.value > 0).or(false);
        }

        Drive drive = new Drive();
        drive.setVoucher(voucher);
        drive.setDiscount(getDiscountValue(currentCollect));
        // Integer division drops the remainder, e.g. 2350 becomes "23"; revenue is null when the
        // pool is absent.
        drive.setRevenue(currentCollect.map(pool -> String.valueOf(pool.value / 100L)).orNull());
        drive.setDiscountPreMonth(getDiscountValue(lastMonth));
        drive.setRevenuePrevMonth(lastMonth.map(pool -> String.valueOf(pool.value / 100L)).orNull());
        return drive;
    }

    /**
     * Returns null for a null customer; every later step assumes a non-null input.
     */
    public User userFromApiCustomer(Customer input) {
        if (input == null) return null;
        User user = new User();
        user.setUserId(String.valueOf(input.customerId));
        user.setEmail(input.email);
        user.setFirstName(input.firstname);
        user.setLastName(input.surname);
        // Membership is simply the presence of loyalty info; the user number, pool copies and
        // points below depend on it.
        user.setActiveMember(input.loyalityMemberInformation != null);
        // The first billing address wins, and the first delivery address is used only as a
        // fallback; with neither, the address fields stay unset.
        if (input.billingAddresses != null && !input.billingAddresses.isEmpty()) {
            Address address = input.billingAddresses.get(0);
            user.setCity(address.city);
            user.setPlz(address.zip);
            user.setStreet(address.street);
        } else if (input.deliveryAddresses != null && !input.deliveryAddresses.isEmpty()) {
            Address address = input.deliveryAddresses.get(0);
            user.setCity(address.city);
            user.setPlz(address.zip);
            user.setStreet(address.street);
        }

        if (user.isActiveMember()) {
            user.setUserNumber(input.loyalityMemberInformation.loyalityMemberId);

            // One UserPool per API pool, each linked back to the user being built.
            if (input.loyalityMemberInformation.pools != null) {
                List<UserPool> userPoolList = new ArrayList<>();
                for (Pool pool : input.loyalityMemberInformation.pools) {
                    UserPool userPool = new UserPool();
                    userPool.setPoolId(pool.poolId);
                    userPool.setUser(user);
                    userPool.setValue(pool.value);
                    userPoolList.add(userPool);
                }
                user.setPools(userPoolList);
            }
        }

        List<Pool> pools = getPools(input);
        // The permanent-round pool switches the flag on only for a value of exactly 1; any other
        // value sets it false, and an absent pool leaves the default.
        Optional<Pool> rounderPoolId = getPoolById(properties.getPermanentRoundPoolId(), pools);
        if (rounderPoolId.isPresent()) {
            user.setUsePermanentRound(rounderPoolId.get().value == 1L);
        }
        Optional<Pool> rounderPool = getPoolById(properties.getRounderPoolId(), pools);
        if (rounderPool.isPresent()) {
            user.setRounderInfo(rounderPool.get().value);
        }

        if (user.isActiveMember()) {
            user.setPoints(String.valueOf(input.loyalityMemberInformation.points));
        }
        user.setPromotionEligibleToLegacyVouchers(customerIsEligibleToPromVoucher(input));
        List<NewsletterTopic> newsletterTopics = input.newsletterTopics;
        if (CollectionUtils.isNotEmpty(newsletterTopics)) {
            user.setNewsletterTopics(NewsletterTask.newsletterTopicToTopic(newsletterTopics));
            // Links each converted topic back to its owning user.
            Stream.stream(user.getNewsletterTopics()).forEach(new SolidExtensions$InputAction1<Topic, User>(user) {
                @Override
                public void call(Topic topic, User user) {
                    topic.setParent(user);
                }
            });
        }
        return user;
    }

    public Savings savingsFromApiCustomer(Customer input) {
        List<Pool> pools = getPools(input);
        // Uses the vtc_savings pool's raw value as a string; with no such pool, the Savings holds
        // null.
        return getPoolByTag("vtc_savings", pools)
                .map(pool -> new Savings(String.valueOf(pool.value)))
                .or(new Savings(null));
    }

    /**
     * Promotions without a trigger article are mapped to null and then filtered out; each kept
     * promotion needs non-null validity dates.
     */
    public List<Voucher> voucherFromApiCustomer(Customer input) {
        List<Promotion> promotions = Optional.of(input.loyalityMemberInformation)
                .map(loyaltyInfo -> loyaltyInfo.promotions)
                .or(Collections.emptyList());
        return Stream.stream(promotions)
                .map(promotion -> {
                    if (promotion.triggerArticle == null)
                        return null;
                    Voucher voucher = new Voucher();
                    voucher.setCampaignId(String.valueOf(promotion.promotionId));
                    voucher.setCampaignText(promotion.text);
                    voucher.setAppFeatureText(promotion.appText);
                    voucher.setType(1);
                    voucher.setValidFrom(promotion.promotionValidityFrom.getTime());
                    voucher.setValidUntil(promotion.promotionValidityTo.getTime());
                    // Image URLs fill the promotion id into a fixed server path; for promotion 42
                    // they end in promotions/42_promo.jpg and promotions/42.jpg.
                    String promotionImagePath = KeyUtils.getServerUrl() + "app_downloads/promotions/{{promotionId}}_promo.jpg";
                    voucher.setPromotionImagePath(promotionImagePath.replace("{{promotionId}}", String.valueOf(promotion.promotionId)));
                    String imagePath = KeyUtils.getServerUrl() + "app_downloads/promotions/{{promotionId}}.jpg";
                    voucher.setImagePath(imagePath.replace("{{promotionId}}", String.valueOf(promotion.promotionId)));
                    return voucher;
                })
                .filter(voucher -> voucher != null)
                .collect(ToArrayList.toArrayList());
    }

    /**
     * Returns the first discount tag with the rs_ prefix removed: tags [rs_current_collect_value,
     * rs_20] give "20". It returns "0" when the pool is absent or has no discount tag.
     */
    private String getDiscountValue(Optional<Pool> pool) {
        if (!pool.isPresent())
            return "0";
        List<String> tags = pool.get().tags;
        return Stream.stream(pool.map(poolArg -> poolArg.tags).or(new ArrayList<String>()))
                .filter(this::isDiscountTag)
                .first()
                .map(discount -> discount.replace("rs_", "").trim())
                .or("0");

    }

    private boolean isDiscountTag(String tag) {
        return "rs_10".equals(tag) || "rs_15".equals(tag) || "rs_20".equals(tag);
    }

    /**
     * True only when some pool has id 14 and value exactly 1; a null customer, missing loyalty
     * info or empty pools give false.
     */
    private boolean customerIsEligibleToPromVoucher(Customer customer) {
        long promoVoucherEligibilityPoolId = 14L;
        if (customer == null || customer.loyalityMemberInformation == null || customer.loyalityMemberInformation.pools == null || customer.loyalityMemberInformation.pools.isEmpty())
            return false;
        List<Pool> pools = customer.loyalityMemberInformation.pools;
        for(Pool pool : pools) {
            if (pool.poolId != null && pool.poolId == promoVoucherEligibilityPoolId && pool.value == 1L)
                return true;
        }
        return false;
    }

    private Optional<Pool> getPoolById(String poolId, List<Pool> pools) {
        // A null or empty id becomes 0, which matches only a pool whose id is 0; a non-numeric id
        // throws NumberFormatException.
        long actualPoolId = (poolId != null && !poolId.isEmpty()) ? Long.valueOf(poolId) : 0;
        return getPoolById(actualPoolId, pools);
    }

    private Optional<Pool> getPoolById(long poolId, List<Pool> pools) {
        return Stream.stream(pools).filter(pool -> {
            Long poolPoolId = pool.poolId;
            // Pools with a null id never match; the Long is unboxed for the comparison.
            return poolPoolId != null && poolId == poolPoolId;
        }).first();
    }

    private Optional<Pool> getPoolByTag(String tag, List<Pool> pools) {
        // Pools with null tags are skipped, and the first match in list order is returned.
        return Stream.stream(pools).filter(pool -> pool.tags != null && pool.tags.contains(tag)).first();
    }

    /**
     * The customer must be non-null; the or fallback supplies an empty list when no pools can be
     * mapped.
     */
    private List<Pool> getPools(Customer customer) {
        return (List<Pool>) Optional.of(customer.loyalityMemberInformation)
                .map(loyaltyInfo -> loyaltyInfo.pools)
                .or(Collections.emptyList());
    }
}
