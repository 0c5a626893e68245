/*
 * Holds three lists of Image badges and copies them through an Android Parcel. writeToParcel
 * writes each list as an int count followed by that many Image records, in the order topLeft,
 * bottomLeft, prices. BadgesCreator reads the same three blocks in the same order, so the two
 * methods must always change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Badges(
    val topLeft: List<Image>,
    val bottomLeft: List<Image>,
    val prices: List<Image>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the reader knows how many Image records follow. An empty list
        // writes only 0; two top-left images write 2 and then both records.
        out.writeInt(topLeft.size)
        for (barcode in topLeft) {
            barcode.writeToParcel(out, flags)
        }
        out.writeInt(bottomLeft.size)
        for (barcode in bottomLeft) {
            barcode.writeToParcel(out, flags)
        }
        out.writeInt(prices.size)
        for (barcode in prices) {
            barcode.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Badges> = BadgesCreator()
    }

    class BadgesCreator : Parcelable.Creator<Badges> {

        /**
         * Rebuilds the three lists block by block, in the same order they were written. Reading
         * them out of order would feed one list's data into another.
         */
        override fun createFromParcel(parcel: Parcel): Badges {
            val topLeftSize = parcel.readInt()
            // A negative count from a damaged Parcel makes the ArrayList constructor throw
            // IllegalArgumentException.
            val topLeftList = ArrayList<Image>(topLeftSize)
            for (i in 0 until topLeftSize) {
                topLeftList.add(Image.CREATOR.createFromParcel(parcel))
            }

            val bottomLeftSize = parcel.readInt()
            val bottomLeftList = ArrayList<Image>(bottomLeftSize)
            for (i in 0 until bottomLeftSize) {
                bottomLeftList.add(Image.CREATOR.createFromParcel(parcel))
            }

            val pricesSize = parcel.readInt()
            val pricesList = ArrayList<Image>(pricesSize)
            for (i in 0 until pricesSize) {
                pricesList.add(Image.CREATOR.createFromParcel(parcel))
            }

            return Badges(topLeftList, bottomLeftList, pricesList)
        }

        override fun newArray(size: Int): Array<Badges?> = arrayOfNulls(size)
    }

}
