/*
 * Holds an order summary's texts, detail lines, optional calendar entry and button link, and
 * implements Parcelable by hand. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order, because a Parcel is read back sequentially.
 */
package app.order

import android.os.Parcel
import android.os.Parcelable
import app.calendar.CalendarEntry
import app.model.Link

data class OrderSummary(
    val title: String,
    val subtitle: String,
    val orderDetailsTitle: String,
    val orderDetails: List<String>,
    val calendarEntry: CalendarEntry?,
    val buttonText: String,
    val buttonLink: Link,
) : Parcelable {

    /**
     * The order of these writes defines the parcel layout. Adding, removing or reordering a field
     * here needs the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(orderDetailsTitle)
        out.writeStringList(orderDetails)
        out.writeParcelable(calendarEntry, flags)
        out.writeString(buttonText)
        out.writeParcelable(buttonLink, flags)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Order(title=$title, subtitle=$subtitle, orderDetailsTitle=$orderDetailsTitle, orderDetails=$orderDetails" +
            ", calendarEntry=$calendarEntry, buttonText=$buttonText, buttonLink=$buttonLink)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderSummary> = object : Parcelable.Creator<OrderSummary> {
            // Reads the fields in the order they were written. The !! makes a parcel lacking any
            // non-null string, the detail list or the button link throw instead of building a
            // partial object; only calendarEntry may come back null.
            override fun createFromParcel(parcel: Parcel): OrderSummary =
                OrderSummary(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readParcelable(OrderSummary::class.java.classLoader),
                    parcel.readString()!!,
                    parcel.readParcelable(OrderSummary::class.java.classLoader)!!,
                )

            // Used when Android creates arrays of this type from a parcel; the slots start as
            // null.
            override fun newArray(size: Int): Array<OrderSummary?> = arrayOfNulls(size)
        }
    }
}
