package at.service.rewe.consent.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Request body for the consent confirmation
 */
public class ConfirmInput implements Serializable {

    /**
     * Under Gson's default settings a null timestamp is left out of the body.
     */
    @SerializedName("ConfirmationTimestamp")
    public Date confirmationTimestamp = null;

    /**
     * The consents as CustomerTask.extractConfirmationString writes them.
     */
    @SerializedName("ConfirmationString")
    public String confirmationString = null;

}
