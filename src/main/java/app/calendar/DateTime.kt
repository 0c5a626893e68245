/*
 * A pair of start and end Instants, parceled as two Serializable values written start first and
 * read back in that order. CalendarEntry calls these methods directly, which places the pair
 * inline in its own parcel.
 */
package app.calendar

import android.os.Parcel
import android.os.Parcelable
import java.time.Instant

data class DateTime(
    val start: Instant,
    val end: Instant
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(start)
        out.writeSerializable(end)
    }

    companion object CREATOR : Parcelable.Creator<DateTime> {
        override fun createFromParcel(parcel: Parcel): DateTime {
            return DateTime(
                parcel.readSerializable() as Instant,
                parcel.readSerializable() as Instant
            )
        }

        override fun newArray(size: Int): Array<DateTime?> {
            return arrayOfNulls(size)
        }
    }
}
