/*
 * Groups a loyalty member's id, point total and lists of promotions and pools as Gson reads them;
 * with no initialisers, absent keys leave these fields null.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoyaltyInfo implements Serializable {
    /**
     * Loyality member information
     */
    @SerializedName("loyalityMemberId")
    public String loyalityMemberId;

    @SerializedName("points")
    public Integer points;

    @SerializedName("promotions")
    public List<Promotion> promotions;

    @SerializedName("pools")
    public List<Pool> pools;
}
