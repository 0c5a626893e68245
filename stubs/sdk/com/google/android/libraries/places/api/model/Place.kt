// Stand-in for the Places SDK (the served Places SDK, 6.0.2 and 6.1.0, has no Autocomplete
// intent builder or AutocompleteActivityMode, which the app calls, is built with Kotlin 2.4 and Compose 1.10, past the
// build's, and answers only with the project's API key through Google's service): a place the user picked, with only the members the app reads.
package com.google.android.libraries.places.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class Place(val id: String?, val name: String?, val latLng: LatLng?) : Parcelable {

    /** The fields an autocomplete search is asked to return. */
    enum class Field { ID, NAME, LAT_LNG }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeParcelable(latLng, flags)
    }

    companion object CREATOR : Parcelable.Creator<Place> {
        override fun createFromParcel(parcel: Parcel): Place = Place(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(LatLng::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
    }
}
