/*
 * Maps one address to and from JSON through Gson, using the names given in @SerializedName. The
 * nested GenderEnum ties each constant to its exact JSON string, so Gson writes and reads
 * "Family", "Company", "Male" or "Female"; an unrecognised string in a response leaves gender null
 * instead of throwing.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address
 */
public class Address implements Serializable {

/**
 * Gender of addressee
 */
public enum GenderEnum {
    @SerializedName("Family")
    FAMILY("Family"),
    
    @SerializedName("Company")
    COMPANY("Company"),
    
    @SerializedName("Male")
    MALE("Male"),
    
    @SerializedName("Female")
    FEMALE("Female");

    private String value;

    GenderEnum(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Returns the same string used in the JSON, so toString output matches what Gson writes
        // for this constant.
        return String.valueOf(value);
    }

}

    @SerializedName("addressId")
    public Integer addressId = null;

    @SerializedName("country")
    public String country = null;

    @SerializedName("city")
    public String city = null;

    @SerializedName("zip")
    public String zip = null;

    @SerializedName("street")
    public String street = null;

    @SerializedName("telephoneNumber")
    public String telephoneNumber = null;

    @SerializedName("mobileNumber")
    public String mobileNumber;

    @SerializedName("gender")
    public GenderEnum gender;

    @SerializedName("surname")
    public String surname;

    @SerializedName("firstname")
    public String firstname;
}
