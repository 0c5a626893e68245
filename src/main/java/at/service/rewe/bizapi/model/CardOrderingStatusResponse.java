/*
 * Holds the status string returned by the plastic card status and request calls; it stays null
 * when absent.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * CardOrderingStatusResponse
 */
public class CardOrderingStatusResponse implements Serializable {

    @SerializedName("status")
    public String status = null;

}
