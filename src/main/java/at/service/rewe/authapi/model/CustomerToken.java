package at.service.rewe.authapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A customer's access token and the refresh token that renews it, with their lifetimes in seconds
 * and the customer they belong to.
 */
public class CustomerToken implements Serializable {

    @SerializedName("access_token")
    public String accessToken = null;

    @SerializedName("access_token_expires_in")
    public Integer accessTokenExpiresIn = null;

    @SerializedName("refresh_token")
    public String refreshToken = null;

    @SerializedName("refresh_token_expires_in")
    public Integer refreshTokenExpiresIn = null;

    @SerializedName("customer_id")
    public Integer customerId = null;
}
