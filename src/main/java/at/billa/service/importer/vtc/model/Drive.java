/*
 * OrmLite row for the drive table, holding revenue and discount strings for the current and
 * previous month plus a voucher flag. The setters only fill a new instance, and
 * VtcDataEntityManager.updateDrive deletes the old row before storing it, so the table keeps a
 * single row. toString lists every field except the id.
 */
package at.billa.service.importer.vtc.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "drive")
public class Drive {

	/**
	 * Generated by the database on insert.
	 */
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(canBeNull = true)
	private String revenue;

	@DatabaseField(canBeNull = true)
	private String discount;

	@DatabaseField(canBeNull = true)
	private String revenuePrevMonth;

	@DatabaseField(canBeNull = true)
	private String discountPreMonth;

	@DatabaseField(canBeNull = true)
	private boolean voucher;

	public void setRevenue(String revenue) {
		this.revenue = revenue;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public void setRevenuePrevMonth(String revenuePrevMonth) {
		this.revenuePrevMonth = revenuePrevMonth;
	}

	public void setDiscountPreMonth(String discountPreMonth) {
		this.discountPreMonth = discountPreMonth;
	}

	public void setVoucher(boolean voucher) {
		this.voucher = voucher;
	}

	@Override
	public String toString() {
		return "Drive{" +
				"revenue='" + revenue + '\'' +
				", discount='" + discount + '\'' +
				", revenuePrevMonth='" + revenuePrevMonth + '\'' +
				", discountPreMonth='" + discountPreMonth + '\'' +
				", voucher=" + voucher +
				'}';
	}
}
