/*
 * Defines an ORMLite row for one communication setting in the communicationSettings table and
 * makes it Parcelable for passing between components. The parcel constructor must read id, name,
 * text and consentsString in the same order writeToParcel writes them. headline is a database
 * column but is not parceled, so it is null after a round trip.
 */
package at.billa.service.importer.communicationSettings.model

import android.os.Parcel
import android.os.Parcelable

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "communicationSettings")
class CommunicationSettings() : Parcelable {

    @DatabaseField
    private var id: Int? = 0

    @DatabaseField(canBeNull = true)
    var name: String? = null

    /**
     * This setter exists because id is private, and it accepts null.
     */
    fun setId(id: Int?) {
        this.id = id
    }

    @DatabaseField(canBeNull = true)
    private var headline: String? = null

    @DatabaseField(canBeNull = true)
    var text: String? = null

    @DatabaseField(canBeNull = true)
    var consentsString: String? = null

    constructor(parcel: Parcel) : this() {
        // readValue pairs with writeValue so a null id survives parceling, and the safe cast turns
        // any non-Int value into null.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        name = parcel.readString()
        text = parcel.readString()
        consentsString = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(text)
        parcel.writeString(consentsString)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunicationSettings> {
        override fun createFromParcel(parcel: Parcel): CommunicationSettings {
            return CommunicationSettings(parcel)
        }

        override fun newArray(size: Int): Array<CommunicationSettings?> {
            return arrayOfNulls(size)
        }
    }


}
