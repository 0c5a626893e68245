/*
 * CampaignProduct is an ORMLite product row that is also Parcelable, so it can travel inside a
 * Campaign's parcel. Its Parcel constructor and writeToParcel must handle the same fields in the
 * same order, and articleID can be changed from outside only through setArticleID.
 */
package at.billa.service.importer.campaigns

import android.os.Parcel
import android.os.Parcelable
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "campaignProducts")
class CampaignProduct() : Parcelable {

    companion object CREATOR : Parcelable.Creator<CampaignProduct> {
        override fun createFromParcel(parcel: Parcel): CampaignProduct {
            return CampaignProduct(parcel)
        }

        override fun newArray(size: Int): Array<CampaignProduct?> {
            return arrayOfNulls(size)
        }
    }

    @DatabaseField
    var id: Int? = 0

    /**
     * Starts at -1 and is written to the parcel as a boxed Long, which the Parcel constructor
     * casts back.
     */
    @DatabaseField(canBeNull = true)
    var barCodeImageCmsID: Long = -1L

    @DatabaseField(canBeNull = true)
    var imageCmsID: Long = -1L

    @DatabaseField(canBeNull = true)
    var title: String? = null

    @DatabaseField(canBeNull = true)
    var description: String? = null

    // write-only from outside: only a setter is exposed
    @DatabaseField(canBeNull = true)
    private var articleID: String? = null

    @DatabaseField(canBeNull = true)
    var points: Int = 0


    fun setArticleID(articleID: String?) {
        this.articleID = articleID
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. The Long and Int casts rely on
     * writeValue having stored those boxed types, so shifting the order makes a cast fail.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        description = parcel.readString()
        articleID = parcel.readString()
        barCodeImageCmsID = parcel.readValue(Int::class.java.classLoader) as Long
        points = parcel.readValue(Int::class.java.classLoader) as Int
        imageCmsID = parcel.readValue(Int::class.java.classLoader) as Long
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(articleID)
        parcel.writeValue(barCodeImageCmsID)
        parcel.writeValue(points)
        parcel.writeValue(imageCmsID)
    }

    override fun describeContents(): Int {
        return 0
    }

}
