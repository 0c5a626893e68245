/*
 * Describes one entry of the countries list: its code, its name and the boxed iseu flag, which
 * stays null when absent.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Country
 */
public class Country implements Serializable {

    @SerializedName("countryCode")
    public String countryCode = null;

    @SerializedName("countryName")
    public String countryName = null;

    @SerializedName("iseu")
    public Boolean iseu = null;

}
