/*
 * Carries an address for the form through a Bundle or Intent. writeToParcel writes the id, then
 * sixteen strings in constructor order, then the coordinates. CREATOR reads them back in exactly
 * that order, so adding, removing or moving a field means changing both sides together.
 */
package addresses

import android.os.Parcel
import android.os.Parcelable
import app.model.Coordinates

/** A saved address handed to the address form to be edited (its navigation argument). */
data class Address(
    val id: Int?,
    val salutation: String?,
    val academicGrade: String?,
    val firstName: String?,
    val lastName: String?,
    val companyName: String?,
    val companyRegistrationNumber: String?,
    val companyTaxNumber: String?,
    val street: String,
    val houseNumber: String,
    val postalCode: String,
    val city: String?,
    val staircase: String?,
    val floor: String?,
    val door: String?,
    val note: String?,
    val phoneNumber: String?,
    val coordinates: Coordinates?,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // writeValue writes a type tag before the value, so a null id survives the trip and reads
        // back as null.
        out.writeValue(id)
        listOf(salutation, academicGrade, firstName, lastName, companyName, companyRegistrationNumber,
            companyTaxNumber, street, houseNumber, postalCode, city, staircase, floor, door, note, phoneNumber,
        ).forEach(out::writeString)
        // Coordinates go last, after the strings. A null reference is written as null and read
        // back as null.
        out.writeParcelable(coordinates, flags)
    }

    /**
     * Android looks up the companion named CREATOR to rebuild an Address from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address {
            // Reads the tagged value writeValue wrote. The nullable cast accepts an address
            // without an id.
            val id = parcel.readValue(Int::class.java.classLoader) as Int?
            val s = List(16) { parcel.readString() }
            // The class-loader-only overload is deprecated, hence the suppressed warning.
            @Suppress("DEPRECATION")
            val coordinates = parcel.readParcelable<Coordinates>(Coordinates::class.java.classLoader)
            // Indices follow the write order. Indices 7, 8 and 9 are street, house number and
            // postal code, the three non-null strings, which writeToParcel always writes as
            // non-null.
            return Address(id, s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7]!!, s[8]!!, s[9]!!, s[10], s[11],
                s[12], s[13], s[14], s[15], coordinates)
        }

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
