/*
 * A Parcelable calendar entry. writeToParcel writes title, description and address as strings and
 * then appends dateTime's own fields. CREATOR reads them back in exactly that order, so both sides
 * must change together.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable

data class CalendarEntry (
    val title: String,
    val description: String,
    val address: String,
    val dateTime: DateTime
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        out.writeString(address)
        dateTime.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<CalendarEntry> {
        override fun createFromParcel(parcel: Parcel): CalendarEntry {
            // Each readString()!! throws NullPointerException if the parcel yields null at that
            // position.
            return CalendarEntry(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                DateTime.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CalendarEntry?> {
            return arrayOfNulls(size)
        }
    }
}
