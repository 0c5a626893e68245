/*
 * ORMLite entity for the shopItem table, holding one name with an int type; it is Serializable so
 * it can travel between components.
 */
package at.billa.service.domain.shoppinglist.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A catalogue entry of the shopping lists, one per name; type tells suggestions (0) from items
 * the user typed (1 and above).
 */
@DatabaseTable(tableName = "shopItem")
public class ShopItem implements Serializable {

    /**
     * Assigned by the database on insert, so it stays 0 on a new object until that object is
     * created through its DAO.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(canBeNull = true)
    private String name;

    @DatabaseField
    private int type;

    /**
     * No-argument constructor that ORMLite needs to build objects from rows.
     */
    public ShopItem() {
    }

    /**
     * Defaults type to 1, so an item made from a name alone counts as typed by the user.
     */
    public ShopItem(String name) {
        this(name, 1);
    }

    public ShopItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
