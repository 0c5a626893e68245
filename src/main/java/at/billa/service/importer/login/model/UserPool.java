/*
 * Holds one pool entry of a user as a row of the ORMLite table "userPools", filled from JSON
 * through Gson field names and able to travel as a Parcelable. Each nullable Long is parceled as a
 * presence byte, followed by the value only when the field is set. The foreign user link is not
 * parceled.
 */
package at.billa.service.importer.login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "userPools")
public class UserPool implements Serializable, Parcelable {

    public static final Creator<UserPool> CREATOR = new Creator<UserPool>() {
        @Override
        public UserPool createFromParcel(Parcel in) {
            return new UserPool(in);
        }

        @Override
        public UserPool[] newArray(int size) {
            return new UserPool[size];
        }
    };
    @SerializedName("poolId")
    @DatabaseField(canBeNull = true)
    private Long poolId = null;

    @SerializedName("value")
    @DatabaseField(canBeNull = true)
    private Long value = null;

    /**
     * Stored as the user's id column; foreignAutoRefresh loads the full user whenever a pool row
     * is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private User user;

    public UserPool() {
    }

    /**
     * A 0 byte means null with no value following: for poolId 7 and value null the Parcel holds 1,
     * 7L, 0.
     */
    protected UserPool(Parcel in) {
        if (in.readByte() == 0) {
            poolId = null;
        } else {
            poolId = in.readLong();
        }
        if (in.readByte() == 0) {
            value = null;
        } else {
            value = in.readLong();
        }
    }

    public Long getPoolId() {
        return poolId;
    }

    public void setPoolId(Long id) {
        this.poolId = id;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (poolId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(poolId);
        }
        if (value == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(value);
        }
    }
}
