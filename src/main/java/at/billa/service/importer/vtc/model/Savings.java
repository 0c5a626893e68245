package at.billa.service.importer.vtc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The customer's savings as the club reports them; one row at most.
 */
@DatabaseTable(tableName = "savings")
public class Savings {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(canBeNull = true)
    private String value;

    public Savings() {
    }

    public Savings(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
