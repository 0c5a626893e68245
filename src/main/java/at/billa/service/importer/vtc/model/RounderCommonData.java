/*
 * OrmLite row for the roundercommondata table with an int result, a sum string and a user count.
 * It has no setters, so values reach the fields only through OrmLite when rows are read.
 */
package at.billa.service.importer.vtc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "roundercommondata")
public class RounderCommonData {

	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(canBeNull = true)
	private int result;

	@DatabaseField(canBeNull = true)
	private String sum;

	@DatabaseField(canBeNull = true)
	private int userCount;


	public String getSum() {
		return sum;
	}

	public int getUserCount() {
		return userCount;
	}


	@Override
	public String toString() {
		return "RounderCommonData{" +
				"result=" + result +
				", sum='" + sum + '\'' +
				", userCount=" + userCount +
				'}';
	}
}
