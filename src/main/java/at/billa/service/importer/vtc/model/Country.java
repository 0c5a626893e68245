/*
 * Serializable OrmLite row for the country table with public fields that default to null. The
 * unique countryCode allows one row per code, and updateCountries replaces all rows at once.
 */
package at.billa.service.importer.vtc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "country")
public class Country implements Serializable {

	@DatabaseField (canBeNull = true, unique = true)
	public String countryCode = null;
	@DatabaseField (canBeNull = true)
	public String countryName = null;
	@DatabaseField (canBeNull = true)
	public Boolean iseu = null;
}
