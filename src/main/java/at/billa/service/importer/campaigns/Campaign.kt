/*
 * Campaign is an ORMLite row that can also be passed between Android components as a Parcelable,
 * with its images and products loaded eagerly as child collections. Its companion is both the
 * Parcelable creator and a helper that turns a validity window in epoch milliseconds into display
 * text: a month note, a from–to range, or a countdown.
 */
package at.billa.service.importer.campaigns

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import at.billa.international.czech.R
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@DatabaseTable(tableName = "campaigns")
class Campaign() : Parcelable {

    companion object CREATOR : Parcelable.Creator<Campaign> {
        override fun createFromParcel(parcel: Parcel): Campaign {
            return Campaign(parcel)
        }

        override fun newArray(size: Int): Array<Campaign?> {
            return arrayOfNulls(size)
        }

        /**
         * Fixed pattern and locale, so the dates look the same whatever the device locale; both
         * the range text and getValidDate use it.
         */
        val format = SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY)


        /**
         * Moves the end back three hours before formatting, so a validUntil at 00:00 on 02.03
         * prints as 01.03.
         */
        private fun getValidDate(time: Long): String {
            val cal = Calendar.getInstance()
            cal.timeInMillis = time
            cal.add(Calendar.HOUR_OF_DAY, -3)
            return format.format(cal.time)
        }

        /**
         * Both bounds are epoch milliseconds; if both are zero, the month text is returned.
         */
        fun getValidityText(context: Context, validFrom: Long, validUntil: Long): String {
            var timeInDays: String
            if ((validUntil == 0L && validFrom == 0L)) {
                timeInDays = context.getString(R.string.fragment_voucher_valit_for_this_month)
            } else {
                val calNow = Calendar.getInstance()
                val nowInMillis = calNow.timeInMillis

                // Only a window lying wholly in the future shows as a date range; any other case
                // falls through to the countdown.
                if (validFrom > nowInMillis && validUntil > nowInMillis) {
                    timeInDays = context.getResources().getString(R.string.valid_from_to, format.format(Date(validFrom)), getValidDate(validUntil))
                } else {
                    var timeInHours: Long
                    var timeInMinutes: Long
                    // Despite its name this holds the milliseconds left until validUntil; once
                    // expired it is negative, which ends in the invalid text.
                    var timeInSeconds = (validUntil - calNow.timeInMillis)

                    // With 25 or more hours left, the time is recounted from today's midnight so
                    // days are whole calendar days: at 15:00, with validUntil two days later at
                    // 10:00, 43 h becomes 58 h, so 2 days, shown as 3.
                    if (TimeUnit.MILLISECONDS.toHours(timeInSeconds) > 24) {
                        calNow.set(Calendar.HOUR_OF_DAY, 0)
                        calNow.set(Calendar.MINUTE, 0)
                        calNow.set(Calendar.SECOND, 0)
                        calNow.set(Calendar.MILLISECOND, 0)
                        timeInSeconds = (validUntil - calNow.timeInMillis)
                    }
                    val days: Long = TimeUnit.MILLISECONDS.toDays(timeInSeconds)

                    if (days > 0) {
                        timeInDays = context.getString(R.string.list_item_voucher_valid_days, days + 1)
                    } else {
                        // Under one full day the text falls back to hours, then to minutes, and
                        // below one minute it reports invalid.
                        timeInHours = TimeUnit.MILLISECONDS.toHours(timeInSeconds)
                        if (timeInHours > 0) {
                            timeInDays = context.getString(R.string.list_item_voucher_valid_hours, timeInHours)
                        } else {
                            timeInMinutes = TimeUnit.MILLISECONDS.toMinutes(timeInSeconds)
                            if (timeInMinutes > 0) {
                                timeInDays = context.getString(R.string.list_item_voucher_valid_minutes, timeInMinutes)
                            } else {
                                timeInDays = context.getString(R.string.list_item_voucher_invalid)
                            }
                        }
                    }
                }
            }
            return timeInDays
        }
    }


    /**
     * possible validity times
     */
    @DatabaseField(canBeNull = true)
    var validFrom: Date? = null

    @DatabaseField(canBeNull = true)
    var validUntil: Date? = null

    @DatabaseField
    var id: Int? = 0

    /**
     * These lists are written to the parcel along with the scalar fields; the validity dates are
     * not.
     */
    @DatabaseField(canBeNull = true)
    @ForeignCollectionField(eager = true)
    var cmsImages: List<CmsImage> = arrayListOf<CmsImage>()

    @DatabaseField(canBeNull = true)
    @ForeignCollectionField(eager = true)
    var campaignProducts: List<CampaignProduct> = arrayListOf<CampaignProduct>()

    /***
     * card wide infos
     */
    @DatabaseField(canBeNull = true)
    var title: String? = null

    @DatabaseField(canBeNull = true)
    var description: String? = null

    @DatabaseField(canBeNull = true)
    var poolID: Int? = null

    @DatabaseField(canBeNull = true)
    var highLightRedeemable: Boolean = false


    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one side alone
     * assigns values to the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        description = parcel.readString()
        poolID = parcel.readValue(Int::class.java.classLoader) as? Int
        // This cast needs a non-null value; writeToParcel always writes the non-null
        // highLightRedeemable.
        highLightRedeemable = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        cmsImages = parcel.createTypedArrayList(CmsImage.CREATOR)!!
        campaignProducts = parcel.createTypedArrayList(CampaignProduct.CREATOR)!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeValue(poolID)
        parcel.writeValue(highLightRedeemable)
        parcel.writeTypedList(cmsImages)
        parcel.writeTypedList(campaignProducts)
    }

    override fun describeContents(): Int {
        return 0
    }

}
