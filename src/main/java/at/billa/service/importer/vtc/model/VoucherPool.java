/*
 * OrmLite row for the voucherPools table, linking a pool id and its minimum and maximum values to
 * one Voucher. Gson reads these fields from JSON keys of the same names.
 */
package at.billa.service.importer.vtc.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "voucherPools")
public class VoucherPool {

	/**
	 * Holds the owning voucher's campaignId; foreignAutoRefresh loads the full voucher whenever a
	 * pool is read.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private Voucher voucher;

	@DatabaseField(canBeNull = true)
	@SerializedName("poolId")
	public int poolId;
	@DatabaseField(canBeNull = true)
	@SerializedName("maxValue")
	public int maxValue;
	@DatabaseField(canBeNull = true)
	@SerializedName("minValue")
	public int minValue;
}
