/*
 * Stores a campaign image reference as an ORMLite row in the campaignImages table and makes it
 * Parcelable so it can be passed between Android components. The parcel constructor must read id
 * and then cmsID, the same order writeToParcel writes them.
 */
package at.billa.service.importer.campaigns

import android.os.Parcel
import android.os.Parcelable

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "campaignImages")
class CmsImage() : Parcelable {

    @DatabaseField
    private var id = 0

    @DatabaseField
    var cmsID: Long = -1

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        cmsID = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(cmsID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CmsImage> {
        override fun createFromParcel(parcel: Parcel): CmsImage {
            return CmsImage(parcel)
        }

        override fun newArray(size: Int): Array<CmsImage?> {
            return arrayOfNulls(size)
        }
    }

}
