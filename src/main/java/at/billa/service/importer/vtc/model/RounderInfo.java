package at.billa.service.importer.vtc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The round-up collected so far; one row at most.
 */
@DatabaseTable(tableName = "rounderinfo")
public class RounderInfo {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private long value;
}
