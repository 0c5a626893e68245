/*
 * Holds one store's data as Gson reads it, mapping each key named in @SerializedName onto the
 * matching public field. Every field is a boxed type starting at null, so a key missing from the
 * response leaves its field null rather than zero or empty; callers must check before unboxing
 * parkingSpotCount, eFuelFree or eFuelPaid.
 */
package at.service.rewe.appapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Store  implements Serializable {

    @SerializedName("storeId")
    public String storeId = null;
    @SerializedName("xCoordinates")
    public Double xCoordinates = null;
    @SerializedName("yCoordinates")
    public Double yCoordinates = null;
    @SerializedName("street")
    public String street = null;
    @SerializedName("zip")
    public String zip = null;
    @SerializedName("city")
    public String city = null;
    @SerializedName("telephoneAreaCode")
    public String telephoneAreaCode = null;
    @SerializedName("telephoneNumber")
    public String telephoneNumber = null;
    @SerializedName("parkingSpotCount")
    public Integer parkingSpotCount = null;
    @SerializedName("openingTimes")
    public String openingTimes = null;
    @SerializedName("menuService")
    public String menuService = null;
    @SerializedName("eFuelFree")
    public Integer eFuelFree = null;
    @SerializedName("eFuelPaid")
    public Integer eFuelPaid = null;

    public Store() {
        new ArrayList<>();
        new ArrayList<>();
    }
}
