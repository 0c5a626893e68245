/*
 * Converts CMS metadata and paragraphs into app values: dates parsed from several text formats, a
 * visibility DateRange, and Voucher objects with their pools. Metadata entries are looked up by
 * case-insensitive name through getItemWithName. getDateRange and getVoucher both use parseDate
 * for the visibility start and end entries. The two extract functions narrow a voucher list first
 * to promotions, then to promotions that carry pools.
 */
package at.billa.service.cms.getcmscontent.utils

import android.annotation.SuppressLint
import android.text.TextUtils

import at.billa.service.cms.getcmscontent.model.GetCmsContentMetaInfos
import at.billa.service.importer.vtc.model.Voucher
import at.billa.service.importer.vtc.model.VoucherPool
import at.service.rewe.cms.model.Binary
import at.service.rewe.cms.model.Child
import at.service.rewe.cms.model.MetaInfos

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.droidparts.util.L

import timber.log.Timber

object GetCmsContentUtils {

    // date formats tried in order
    private val formatStrings = Arrays.asList("M/d/yyyy hh:mm:ss a", "dd.MM.yy HH:mm:ss ZZZZZ", "dd.MM.yyyy HH:mm:ss")

    /**
     * parse date with the first of the known formats that matches
     */
    fun parseDate(dateString: String): Date? {
        // Stays null until some format parses. A ParseException just moves on to the next format.
        var date: Date? = null
        for (formatString in formatStrings) {
            try {
                val sdf = SimpleDateFormat(formatString, Locale.ENGLISH)
                // A new SimpleDateFormat is built per attempt. Locale.ENGLISH lets the "a" marker
                // match "AM"/"PM", e.g. "3/14/2020 10:05:00 PM" under the first format.
                date = sdf.parse(dateString)
            } catch (e: ParseException) {
            }

            if (date != null) {
                break
            }
        }
        if (date != null) {
            // This reformat is used only for the log line. The returned Date is the parsed one.
            val sdf = SimpleDateFormat("dd/MM/yyyy")
            L.i(sdf.format(date))

            return date
        } else {
            return null
        }
    }

    @JvmStatic
    fun getDateRange(metaInfos: Collection<GetCmsContentMetaInfos>?): DateRange{
        // Both ends start as null. A missing or unparsable entry therefore leaves that side of the
        // range null, and a null collection yields DateRange(null, null).
        var startDate: Date? = null
        var endDate: Date? = null
        if (metaInfos != null) {
            for (metaInfo in metaInfos) {
                // If an entry name repeats, the later entry overwrites the earlier one.
                if ("BillaAPP-VisibilityStartDate" == metaInfo.name) {
                    startDate = parseDate(metaInfo.value)
                } else if ("BillaAPP-VisibilityEndDate" == metaInfo.name) {
                    endDate = parseDate(metaInfo.value)
                }
            }
        }
        return DateRange(startDate,endDate)
    }

    /**
     * builds a voucher from a cms voucher paragraph
     */
    @JvmStatic
    @SuppressLint("DefaultLocale")
    fun getVoucher(voucherParagraph: Child): Voucher {
        val voucher = Voucher()
        voucher.setType(0)
        // Copies the paragraph's metadata so getItemWithName and the date loop below read the same
        // list.
        val metaInfos = ArrayList(voucherParagraph.metaInfos)
        val barcodeInfo = metaInfos.getItemWithName("BillaAPP-Barcode")
        voucher.setBarcode(barcodeInfo?.value)

        val category = metaInfos.getItemWithName("BillaAPP-Category")
        voucher.category = category?.value

        val metaDiscountPercentage = metaInfos.getItemWithName("BillaAPP-DiscountPercentage")
        // A missing entry gives 0. A present but non-numeric value makes parseInt throw out of
        // getVoucher.
        val discountPercentage = if (metaDiscountPercentage?.value != null)
            Integer.parseInt(metaDiscountPercentage.value)
        else 0
        voucher.discountPercentage = discountPercentage

        val pools: MutableList<VoucherPool> = mutableListOf()
        //promotion
        for (elementChild in voucherParagraph.children) {
            // Matches case-insensitively and needs at least one image. If several children match,
            // the last one's image wins.
            if (elementChild.name.lowercase() == "promotionimage" && elementChild.images.size > 0) {
                voucher.promotionImagePath = elementChild.images[0].cmsId.toString()
            }

            // Pools are read only when the paragraph itself is named "promotion". Each pool needs
            // all three entries present and numeric, or parseInt throws.
            if(voucherParagraph.name.lowercase() == "promotion"){
                if(elementChild.name.lowercase() == "pool"){
                    val pool = VoucherPool()
                    pool.poolId = Integer.parseInt(elementChild.metaInfos.getItemWithName("BillaAPP-PoolId")?.value)
                    pool.minValue = Integer.parseInt(elementChild.metaInfos.getItemWithName("BillaAPP-PoolMinValue")?.value)
                    pool.maxValue = Integer.parseInt(elementChild.metaInfos.getItemWithName("BillaAPP-PoolMaxValue")?.value)
                    pools.add(pool)
                }
            }
        }

        voucher.pools = pools
        voucher.campaignText = voucherParagraph.headline
        // A non-empty text becomes both campaign id and feature text. Otherwise a random UUID is
        // used, so repeated calls give different ids.
        if (!TextUtils.isEmpty(voucherParagraph.text)) {
            voucher.campaignId = voucherParagraph.text
            voucher.setAppFeatureText(voucherParagraph.text)
        } else {
            voucher.campaignId = UUID.randomUUID().toString()
        }
        voucher.setCompany("00")

        // The paragraph must have at least one image, because index 0 is read unguarded.
        voucher.imagePath = (voucherParagraph.imagesAsList[0] as Binary).cmsId.toString()

        try {
            // Both dates default to the current time when their entry is absent.
            var startDate: Date = Date()
            var endDate: Date = Date()
            for (metaInfo in metaInfos) {
                if ("BillaAPP-VisibilityStartDate" == metaInfo.name) {
                    // An unparsable value makes !! throw. The catch then skips both assignments
                    // below, even if the other date parsed.
                    startDate = parseDate(metaInfo.value)!!
                } else if ("BillaAPP-VisibilityEndDate" == metaInfo.name) {
                    endDate = parseDate(metaInfo.value)!!
                }
            }
            voucher.validFrom = startDate.time
            voucher.validUntil = endDate.time
        } catch (e: Exception) {
            Timber.e(e)
        }

        return voucher
    }

    /**
     * Compares lowercased names in the English locale and returns the first match, or null if none
     * matches.
     */
    fun Collection<MetaInfos>.getItemWithName(text: String): MetaInfos? = this.find { it.name.lowercase(Locale.ENGLISH) == text.lowercase(
        Locale.ENGLISH) }


    @JvmStatic
    fun extractPromotionsFrom(voucherList: List<Voucher>): List<Voucher> {
        // Keeps the input order.
        val promotionList = ArrayList<Voucher>()
        for (voucher in voucherList) {
            if (voucher.isPromotion) {
                promotionList.add(voucher)
            }
        }
        return promotionList
    }

    @JvmStatic
    fun extractAutomaticPromotionsFrom(promotionVouchers: List<Voucher>): List<Voucher> {
        val list = ArrayList<Voucher>()
        for (voucher in promotionVouchers) {
            // Keeps a promotion only if its pools list is non-null and non-empty.
            if (voucher.isPromotion && voucher.pools != null && !voucher.pools.isEmpty()) {
                list.add(voucher)
            }
        }
        return list
    }
}
