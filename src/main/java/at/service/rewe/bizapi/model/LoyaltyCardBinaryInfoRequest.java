/*
 * Serves as the request body for the loyalty card binary-infos call. Its nested BinaryQualityEnum
 * maps three constants to the JSON strings Low, Middle and High through @SerializedName, and
 * toString returns that same string.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoyaltyCardBinaryInfoRequest implements Serializable {

    public enum BinaryQualityEnum {

    @SerializedName("Low")
    LOW("Low"),
  
    @SerializedName("Middle")
    MIDDLE("Middle"),
  
    @SerializedName("High")
    HIGH("High");
  
    private String value;
    
      BinaryQualityEnum(String value) {
        this.value = value;
    }
  
      @Override
      public String toString() {
          return String.valueOf(value);
      }
  }

    public LoyaltyCardBinaryInfoRequest() {
        new ArrayList<>();
    }

}
