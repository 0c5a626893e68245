/*
 * Holds two optional subtitle strings and writes them to an Android Parcel and reads them back.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class Subtitles(val subtitle1: String? = null, val subtitle2: String? = null): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        
        // The write order must match createFromParcel, which reads subtitle1 first and then
        // subtitle2. A null is written and read back as null.
        parcel.writeString(subtitle1)
        parcel.writeString(subtitle2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Subtitles> {
        
        override fun createFromParcel(parcel: Parcel): Subtitles {
            
            return Subtitles(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Subtitles?> {
            return arrayOfNulls(size)
        }
    }
}
