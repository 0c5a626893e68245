/*
 * Holds a configuration made of the offered distribution types, service selection rules, an
 * optional privacy notice, optional app-rating dialog data and optional feature flags, and copies
 * it through an Android Parcel by hand. Each type writes its fields in a fixed order, and its
 * nested Creator reads them back in exactly that order. Nested Parcelables write themselves into
 * the same Parcel. Lists are stored as a count followed by the items, nullable objects as a 0/1
 * flag followed by the object, and booleans as 0/1 ints.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class EcomConfig(
    val availableServices: List<DistributionType>,
    val serviceSelection: ServiceSelectionConfig,
    val privacyNotice: String?,
    val appRatingData: AppRatingData?,
    val featureFlags: FeatureFlags?
) : Parcelable {

    /**
     * Returns 0 because none of the written content is a file descriptor.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // The size is written first, then each DistributionType writes itself; an empty list
            // writes only 0.
            writeInt(availableServices.size)
            for (type in availableServices) {
                type.writeToParcel(out, flags)
            }

            // serviceSelection is non-null, so it is written with no presence flag and is always
            // read back.
            serviceSelection.writeToParcel(out, flags)

            // writeString accepts null and readString returns null for it, so the nullable notice
            // needs no separate flag.
            writeString(privacyNotice)

            // Optional values are preceded by a presence flag (0 = absent, 1 = present)
            if (appRatingData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                appRatingData.writeToParcel(out, flags)
            }

            // This flag comes after the whole appRatingData block, so the reader must consume that
            // block before reading it.
            if (featureFlags == null) {
                writeInt(0)
            } else {
                writeInt(1)
                featureFlags.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcomConfig> = EcomConfigCreator()
    }

    class EcomConfigCreator : Parcelable.Creator<EcomConfig> {

        /**
         * Reads the list count and items, then service selection, the notice and the two
         * flag-guarded optionals, matching the write order.
         */
        override fun createFromParcel(parcel: Parcel): EcomConfig {
            val availableServicesSize = parcel.readInt()
            val availableServicesList = ArrayList<DistributionType>(availableServicesSize)
            for (i in 0 until availableServicesSize) {
                availableServicesList.add(DistributionType.CREATOR.createFromParcel(parcel))
            }

            // Kotlin evaluates constructor arguments left to right, so the Parcel is consumed in
            // write order. For example, flags 1 then 0 give a set appRatingData and a null
            // featureFlags.
            val ecomConfig = EcomConfig(
                availableServicesList,
                ServiceSelectionConfig.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else AppRatingData.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else FeatureFlags.CREATOR.createFromParcel(parcel)
            )

            return ecomConfig
        }

        override fun newArray(size: Int): Array<EcomConfig?> = arrayOfNulls(size)
    }

    /**
     * Holds app-rating dialog settings: an int order count, delay days, two label sets and an
     * optional link, parceled in that order.
     */
    data class AppRatingData(
        val showInitialDialogMinOrderCount: Int,
        val showDialogAgainInDays: DialogDelayDays,
        val dialogAppRatingLabels: DialogAppRatingLabels,
        val dialogFeedbackLabels: DialogFeedbackLabels,
        val questionnaireLink: Link?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                writeInt(showInitialDialogMinOrderCount)
                showDialogAgainInDays.writeToParcel(out, flags)
                dialogAppRatingLabels.writeToParcel(out, flags)
                dialogFeedbackLabels.writeToParcel(out, flags)
                // Only the link is optional here, so it alone gets a 0/1 presence flag.
                if (questionnaireLink == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    questionnaireLink.writeToParcel(out, flags)
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AppRatingData> = AppRatingDataCreator()
        }

        class AppRatingDataCreator : Parcelable.Creator<AppRatingData> {
            /**
             * Reads the int, the three nested objects and then the flag. A flag of 0 gives a null
             * link; any other value reads a Link through parcelize's parcelableCreator.
             */
            override fun createFromParcel(parcel: Parcel): AppRatingData =
                AppRatingData(
                    parcel.readInt(),
                    DialogDelayDays.CREATOR.createFromParcel(parcel),
                    DialogAppRatingLabels.CREATOR.createFromParcel(parcel),
                    DialogFeedbackLabels.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<Link>().createFromParcel(parcel)
                )

            override fun newArray(size: Int): Array<AppRatingData?> = arrayOfNulls(size)
        }

        /**
         * Holds three ints written in declaration order. The Creator reads them by position, so
         * swapping two writes would silently swap the values.
         */
        data class DialogDelayDays(
            val onPositiveBtn: Int,
            val onNegativeBtnDays: Int,
            val onNeutralBtn: Int
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                    writeInt(onPositiveBtn)
                    writeInt(onNegativeBtnDays)
                    writeInt(onNeutralBtn)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DialogDelayDays> = DialogDelayDaysCreator()
            }

            class DialogDelayDaysCreator : Parcelable.Creator<DialogDelayDays> {
                override fun createFromParcel(parcel: Parcel): DialogDelayDays =
                    DialogDelayDays(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt()
                    )

                override fun newArray(size: Int): Array<DialogDelayDays?> = arrayOfNulls(size)
            }
        }

        /**
         * Holds four non-null label strings, written in declaration order.
         */
        data class DialogAppRatingLabels(
            val title: String,
            val btnPositive: String,
            val btnNegative: String,
            val btnNeutral: String
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                    writeString(title)
                    writeString(btnPositive)
                    writeString(btnNegative)
                    writeString(btnNeutral)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DialogAppRatingLabels> =
                    DialogAppRatingLabelsCreator()
            }

            class DialogAppRatingLabelsCreator : Parcelable.Creator<DialogAppRatingLabels> {
                /**
                 * Each !! throws NullPointerException if a null string sits at that position.
                 * writeToParcel never writes one, because all four fields are non-null.
                 */
                override fun createFromParcel(parcel: Parcel): DialogAppRatingLabels =
                    DialogAppRatingLabels(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<DialogAppRatingLabels?> = arrayOfNulls(size)
            }
        }

        /**
         * Uses the same four-string layout as DialogAppRatingLabels, but each position means
         * something different, so the two must be read with their own Creators.
         */
        data class DialogFeedbackLabels(
            val title: String,
            val subtitle: String,
            val btnPositive: String,
            val btnNegative: String
        ) : Parcelable {
            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.apply {
                    writeString(title)
                    writeString(subtitle)
                    writeString(btnPositive)
                    writeString(btnNegative)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<DialogFeedbackLabels> =
                    DialogFeedbackLabelsCreator()
            }

            class DialogFeedbackLabelsCreator : Parcelable.Creator<DialogFeedbackLabels> {
                /**
                 * Reads title, subtitle, btnPositive and btnNegative in write order; a null at any
                 * position throws through !!.
                 */
                override fun createFromParcel(parcel: Parcel): DialogFeedbackLabels =
                    DialogFeedbackLabels(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )

                override fun newArray(size: Int): Array<DialogFeedbackLabels?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds a single boolean, parceled as an int.
     */
    data class FeatureFlags(
        val useV2PaymentFlow: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.apply {
                // The boolean is stored as 1 for true and 0 for false.
                writeInt(if (useV2PaymentFlow) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FeatureFlags> = FeatureFlagsCreator()
        }

        class FeatureFlagsCreator : Parcelable.Creator<FeatureFlags> {
            /**
             * Any nonzero int reads as true, so only 0 restores false.
             */
            override fun createFromParcel(parcel: Parcel): FeatureFlags =
                FeatureFlags(
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<FeatureFlags?> = arrayOfNulls(size)
        }
    }
}
