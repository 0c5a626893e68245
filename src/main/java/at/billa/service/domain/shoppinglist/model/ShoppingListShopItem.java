/*
 * Maps one row of the shoppingListShopItem table, which puts a ShopItem on a ShoppingList with an
 * optional amount, image bytes or image URL and an integer state. ShoppingHelper looks these rows
 * up by the spList_id column to build lists and counts rows whose state is 1 as active.
 */
package at.billa.service.domain.shoppinglist.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "shoppingListShopItem")
public class ShoppingListShopItem implements Serializable {

    /**
     * Stays 0 until OrmLite assigns the generated key when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * foreignAutoRefresh loads the referenced row whenever this row is queried; foreignAutoCreate
     * stores a list or item that is not stored yet (one added from a flyer page to a new list).
     */
    @DatabaseField(columnName = "spList_id", foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    private ShoppingList shoppingList;

    @DatabaseField(columnName = "spItem_id", foreign = true, foreignAutoRefresh = true, foreignAutoCreate = true)
    private ShopItem shopItem;

    @DatabaseField(canBeNull = true)
    private String amount;

    /**
     * Stored as a BLOB; ShoppingHelper writes PNG-encoded bitmap bytes into it.
     */
    @DatabaseField(canBeNull = true, dataType = DataType.BYTE_ARRAY)
    private byte[] image;

    @DatabaseField(canBeNull = true)
    private String imageUrl;

    /**
     * Every constructor starts a new row at 1, the value ShoppingHelper counts as active.
     */
    @DatabaseField(canBeNull = true)
    private int state;

    /**
     * OrmLite needs this no-argument constructor to build rows from query results; loaded columns
     * then overwrite the default state.
     */
    public ShoppingListShopItem(){
        state = 1;
    }
    public ShoppingListShopItem(ShoppingList shoppingList, ShopItem shopItem, String amount, byte[] image) {
        this.shoppingList = shoppingList;
        this.shopItem = shopItem;
        this.amount = amount;
        this.image = image;
        this.state = 1;
    }
    /**
     * imageUrl can be set only through this constructor, because the class has no setter for it.
     */
    public ShoppingListShopItem(ShoppingList shoppingList, ShopItem shopItem, String amount, byte[] image, String imageUrl) {
        this(shoppingList,shopItem,amount,image);
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ShoppingList getShoppingList() {
        return shoppingList;
    }

    public void setShoppingList(ShoppingList shoppingList) {
        this.shoppingList = shoppingList;
    }

    public ShopItem getShopItem() {
        return shopItem;
    }

    public void setShopItem(ShopItem shopItem) {
        this.shopItem = shopItem;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getId() {
        return id;
    }
}
