/*
 * Coordinates is a latitude and longitude pair that Android can write to and rebuild from a Parcel
 * through CoordinatesCreator.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Coordinates(
    val lat: Double,
    val lng: Double
): Parcelable {
    override fun describeContents() = 0

    /**
     * Writes lat before lng, and createFromParcel reads them in the same order, so both sides must
     * change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(lat)
        out.writeDouble(lng)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coordinates> = CoordinatesCreator()
    }

    class CoordinatesCreator : Parcelable.Creator<Coordinates> {
        override fun createFromParcel(parcel: Parcel) =
            Coordinates(
                parcel.readDouble(),
                parcel.readDouble()
            )

        override fun newArray(size: Int): Array<Coordinates?> = arrayOfNulls(size)
    }
}
