/*
 * Voucher model that Gson fills from JSON with German keys and OrmLite stores in the voucher
 * table, keyed by campaignId. The type column separates voucher groups, which VtcDataEntityManager
 * queries and replaces by type, and setType rejects 3 because that value only serves searching.
 * The campaign text carries a category and a headline separated by ': ', which getCategoryCompat
 * and getHeadline extract. pools holds the VoucherPool rows linked to this voucher.
 */
package at.billa.service.importer.vtc.model;

import android.text.TextUtils;

import at.billa.service.importer.utils.GsonWcfDateAdapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

@DatabaseTable(tableName = "voucher")
public class Voucher implements Serializable {

	/**
	 * Primary key, so creating a second voucher with the same id fails, which updateVoucher logs
	 * and skips.
	 */
	@DatabaseField(id = true, unique = true)
	@SerializedName("AktionID")
	private String campaignId;

	@DatabaseField(canBeNull = true)
	@SerializedName("AktionText")
	private String campaignText;

	@DatabaseField(canBeNull = true)
	@SerializedName("AktionTextWert")
	private String campaignTextValue;

	@DatabaseField(canBeNull = true)
	@SerializedName("AppFeatureText")
	private String appFeatureText;

	@DatabaseField(canBeNull = true)
	@SerializedName("Firma")
	private String company;

	@DatabaseField(canBeNull = true)
	@SerializedName("Bildpfad")
	private String imagePath;

	/**
	 * Parsed by GsonWcfDateAdapter instead of Gson's default Long handling; the same applies to
	 * validUntil.
	 */
	@DatabaseField(canBeNull = true)
	@SerializedName("GueltigVon")
	@JsonAdapter(GsonWcfDateAdapter.class)
	private long validFrom;

	@DatabaseField(canBeNull = true)
	@SerializedName("GueltigBis")
	@JsonAdapter(GsonWcfDateAdapter.class)
	private long validUntil;

	/**
	 * Counted by getNewVoucherCount and cleared for all rows by markAllVoucherRead.
	 */
	@DatabaseField(canBeNull = true)
	private boolean newVoucher;

	@DatabaseField(canBeNull = true)
	private boolean isPromotion;

	@DatabaseField(canBeNull = true)
	private int discountPercentage;

	@DatabaseField(canBeNull = true)
	private String barcode;

	@DatabaseField(canBeNull = true)
	private String category;

	@DatabaseField(canBeNull = true)
	private String promotionImagePath;

	/**
	 * Defaults to 1; getVouchers(2) and updateVoucher with type 2 cover types 0 and 1 together.
	 */
	@DatabaseField(canBeNull = true)
	private int type = 1;

	/**
	 * Loaded eagerly with the voucher: OrmLite fills it from the VoucherPool rows whose voucher
	 * column holds this campaignId.
	 */
	@Expose
	@ForeignCollectionField(eager = true)
	@SerializedName("pools")
	private Collection<VoucherPool> pools;

	public boolean isNewVoucher() {
		return newVoucher;
	}

	public void setNewVoucher(boolean newVoucher) {
		this.newVoucher = newVoucher;
	}

	public String getCampaignId() {
		return campaignId;
	}

	public void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
	}

	public String getCampaignText() {
		return campaignText;
	}

	public void setCampaignText(String campaignText) {
		this.campaignText = campaignText;
	}

	public void setAppFeatureText(String appFeatureText) {
		this.appFeatureText = appFeatureText;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public long getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(long validFrom) {
		this.validFrom = validFrom;
	}

	public long getValidUntil() {
		return validUntil;
	}

	public void setValidUntil(long validUntil) {
		this.validUntil = validUntil;
	}

	@Override
	public String toString() {
		return "Voucher{" +
				"campaignId='" + campaignId + '\'' +
				", campaignText='" + campaignText + '\'' +
				", campaignTextValue='" + campaignTextValue + '\'' +
				", company='" + company + '\'' +
				", appFeatureText='" + appFeatureText + '\'' +
				", imagePath='" + imagePath + '\'' +
				", validFrom=" + validFrom +
				", validUntil=" + validUntil +
				", newVoucher=" + newVoucher +
				", isPromotion=" + isPromotion +
				", discountPercentage=" + discountPercentage +
				", barcode='" + barcode + '\'' +
				", category='" + category + '\'' +
				", promotionImagePath='" + promotionImagePath + '\'' +
				", type=" + type +
				'}';
	}

	public void setType(int type) {
		// type 3 (all) is only a search criterion
		if (type == 3) {
			throw new UnsupportedOperationException("ALL voucher type is only for search");
		}
		this.type = type;
	}

	public boolean isPromotion() {
		return isPromotion;
	}

	public int getDiscountPercentage() {
		return discountPercentage;
	}

	public void setDiscountPercentage(int discountPercentage) {
		this.discountPercentage = discountPercentage;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public String getCategory() {
		return category;
	}

	/**
	 * Prefers a non-empty category; otherwise it takes the text before ': ' in campaignText, e.g.
	 * "Fruit: 20% off" gives "Fruit". Text with a colon but no colon-space, such as "Fruit:20%",
	 * and text without any colon both give null.
	 */
	public String getCategoryCompat() {
		String categoryCompat = null;
		if (!TextUtils.isEmpty(getCategory())) {
			categoryCompat = getCategory();
		} else if (!TextUtils.isEmpty(campaignText) && campaignText.contains(":")) {
			String[] split = campaignText.split(": ");
			if (split.length > 1) {
				categoryCompat = split[0];
			}
		}
		return categoryCompat;
	}

	public void setCategory(String category) {
		this.category = category;
	}


	/**
	 * Returns the second piece of campaignText split at ': ', e.g. "Fruit: 20% off" gives "20%
	 * off" and "A: B: C" gives "B". Text without ': ', empty text and null come back unchanged.
	 */
	public String getHeadline() {
		if (campaignText != null && !campaignText.equals("")) {
			String[] split = campaignText.split(": ");
			if (split.length > 1) {
				return split[1];
			}
		}
		return campaignText;
	}

	public String getPromotionImagePath() {
		return promotionImagePath;
	}

	public void setPromotionImagePath(String promotionImagePath) {
		this.promotionImagePath = promotionImagePath;
	}

	public Collection<VoucherPool> getPools() {
		return pools;
	}

	public void setPools(Collection<VoucherPool> pools) {
		this.pools = pools;
	}
}
