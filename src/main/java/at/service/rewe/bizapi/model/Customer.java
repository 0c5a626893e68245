/*
 * Represents a customer account sent to and received from the customers endpoints, with profile
 * fields, loyalty data, address lists and newsletter topics. The constructor starts all three
 * lists empty, and since Gson creates objects through it, a list key missing from the JSON leaves
 * an empty list rather than null.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Customer
 */
public class Customer implements Serializable {


    /**
     * Uses the same four JSON strings as Address.GenderEnum but is a separate type, so values must
     * be converted between the two.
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
            return String.valueOf(value);
        }
    
        /**
         * Matches case-insensitively against the Male and Female strings only: "female" gives
         * FEMALE, while "Family", "Company" or null all throw, because equalsIgnoreCase returns
         * false for null.
         */
        public static GenderEnum fromString(String text) throws IllegalArgumentException {
            if (MALE.value.equalsIgnoreCase(text)) return MALE;
            if (FEMALE.value.equalsIgnoreCase(text)) return FEMALE;
            throw new IllegalArgumentException("invalid salutation");
        }
    
    }

    @SerializedName("customerId")
    public Integer customerId = null;

    @SerializedName("loyalityMemberInformation")
    public LoyaltyInfo loyalityMemberInformation;

    @SerializedName("email")
    public String email = null;

    @SerializedName("firstname")
    public String firstname = null;

    @SerializedName("surname")
    public String surname = null;

    @SerializedName("birthdate")
    public Date birthdate = null;

    @SerializedName("gender")
    public GenderEnum gender = null;

    @SerializedName("billingAddresses")
    public List<Address> billingAddresses = null;

    @SerializedName("deliveryAddresses")
    public List<Address> deliveryAddresses = null;

    @SerializedName("newsletterTopics")
    public List<NewsletterTopic> newsletterTopics = null;


    public Customer() {
        billingAddresses = new ArrayList<>();
        deliveryAddresses = new ArrayList<>();
        newsletterTopics = new ArrayList<>();
    }



}
