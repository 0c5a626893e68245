/*
 * ORMLite entity for the shoppingList table that is also Parcelable, so a list can be handed
 * between screens. Only id, name and state are columns. The parcel carries those three plus the
 * active-item count. The item list is neither stored nor parcelled, so it has to be loaded again
 * for any copy rebuilt from a parcel.
 */
package at.billa.service.domain.shoppinglist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * A named shopping list; state 1 is open, 0 done. Its items and the count of open ones are filled
 * in by ShoppingHelper, not stored with the list.
 */
@DatabaseTable(tableName = "shoppingList")
public class ShoppingList implements Parcelable, Serializable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(canBeNull = true)
    private String name;

    @DatabaseField
    private int state;

    /**
     * Transient keeps the items out of Java serialization, and without a DatabaseField annotation
     * they are no column either; writeToParcel skips them too, so this is null on any copy rebuilt
     * from a stream or parcel.
     */
    private transient List<ShopItem> shopItems;
    /**
     * Not a column, but written to the parcel and, not being transient, to serialized form as
     * well.
     */
    private int countOfActiveItems;

    public ShoppingList() {
    }

    public ShoppingList(String name, int state) {
        this.name = name;
        this.state = state;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, state, count. Changing the order
     * on one side alone would put values into the wrong fields.
     */
    protected ShoppingList(Parcel in) {
        id = in.readInt();
        name = in.readString();
        state = in.readInt();
        countOfActiveItems = in.readInt();
    }

    /**
     * Used by Android to rebuild lists and arrays of lists from a parcel.
     */
    public static final Creator<ShoppingList> CREATOR = new Creator<ShoppingList>() {
        @Override
        public ShoppingList createFromParcel(Parcel in) {
            return new ShoppingList(in);
        }

        @Override
        public ShoppingList[] newArray(int size) {
            return new ShoppingList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(state);
        dest.writeInt(countOfActiveItems);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors.
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<ShopItem> getShopItems() {
        return shopItems;
    }

    public void setShopItems(List<ShopItem> shopItems) {
        this.shopItems = shopItems;
    }

    public int getCountOfActiveItems() {
        return countOfActiveItems;
    }

    public void setCountOfActiveItems(int countOfActiveItems) {
        this.countOfActiveItems = countOfActiveItems;
    }
}
