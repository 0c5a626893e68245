/*
 * Describes one entry in LoyaltyInfo's promotions list: a Long id, a validity window given by two
 * dates, two texts and a trigger article. No field has an initialiser, so any key absent from the
 * JSON stays null.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public class Promotion implements Serializable {
    /**
     * Promotion information
     */
    @SerializedName("promotionId")
    public Long promotionId;

    @SerializedName("promotionValidityFrom")
    public Date promotionValidityFrom;

    @SerializedName("promotionValidityTo")
    public Date promotionValidityTo;

    @SerializedName("text")
    public String text;

    @SerializedName("appText")
    public String appText;

    @SerializedName("triggerArticle")
    public TriggerArticle triggerArticle;
}
