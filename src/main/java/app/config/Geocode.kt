/*
 * Carries an address and its coordinates between Android components as a Parcelable. writeToParcel
 * and createFromParcel must keep the same order: four optional address parts, then the country,
 * then the coordinates in their own parcel form. Any change to one side must be mirrored in the
 * other.
 */
package app.config

import android.os.Parcel
import android.os.Parcelable
import app.model.Coordinates

data class Geocode(
        val streetName: String?,
        val streetNumber: String?,
        val postalCode: String?,
        val city: String?,
        val country: String,
        val coordinates: Coordinates
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(streetName)
        out.writeString(streetNumber)
        out.writeString(postalCode)
        out.writeString(city)
        out.writeString(country)
        coordinates.writeToParcel(out, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Geocode> {
        override fun createFromParcel(parcel: Parcel): Geocode {
            // Country is always written from a non-null String, so the !! fails only if the parcel
            // did not come from writeToParcel or its field order has shifted.
            return Geocode(
                streetName = parcel.readString(),
                streetNumber = parcel.readString(),
                postalCode = parcel.readString(),
                city = parcel.readString(),
                country = parcel.readString()!!,
                coordinates = Coordinates.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Geocode?> {
            return arrayOfNulls(size)
        }
    }
}
