/*
 * OrmLite row for the carddata table. It holds an optional binary card as bytes, a code, a file
 * name, a type and a validity window in epoch milliseconds, which
 * VtcDataEntityManager.getValidCardData compares with the current time.
 */
package at.billa.service.importer.vtc.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "carddata")
public class CardData {
	@DatabaseField(generatedId = true)
	private int id;

	@DatabaseField(dataType = DataType.BYTE_ARRAY, canBeNull = true)
	private byte[] binaryCard;

	@DatabaseField(canBeNull = true)
	private String code;

	@DatabaseField(canBeNull = true)
	private String fileName;

	@DatabaseField(canBeNull = true)
	private String type;

	/**
	 * Inclusive start of the validity window.
	 */
	@DatabaseField(canBeNull = true)
	private long validFrom;

	/**
	 * Exclusive end of the validity window.
	 */
	@DatabaseField(canBeNull = true)
	private long validUntil;


	/**
	 * Never returns null: a missing byte array becomes an empty one.
	 */
	public byte[] getBinaryCard() {
		return binaryCard == null ? new byte[0] : binaryCard;
	}

	public void setBinaryCard(byte[] binaryCard) {
		this.binaryCard = binaryCard;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setValidFrom(long validFrom) {
		this.validFrom = validFrom;
	}

	public void setValidUntil(long validUntil) {
		this.validUntil = validUntil;
	}

	@Override
	public String toString() {
		// Prints only the byte count of binaryCard, e.g. 0 when it is null.
		return "CardData{" +
				"binaryCard=" + (binaryCard == null ? 0 : binaryCard.length) +
				", code='" + code + '\'' +
				", fileName='" + fileName + '\'' +
				", type='" + type + '\'' +
				", validFrom=" + validFrom +
				", validUntil=" + validUntil +
				'}';
	}
}
