/*
 * Holds one loyalty card rendering from the binary-infos call: a validity window, the
 * fileExtensions text and the card content carried as a string.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class LoyaltyCardBinaryInfo implements Serializable {
    @SerializedName("validFrom")
    public Date validFrom;

    @SerializedName("validTo")
    public Date validTo;

    @SerializedName("fileExtensions")
    public String fileExtensions;

    @SerializedName("binaryCard")
    public String binaryCard;
}
