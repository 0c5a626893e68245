/*
 * Carries the access token and its expiry value that Gson reads from the keys access_token and
 * access_token_expires_in.
 */
package at.service.rewe.authapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * ClientToken
 */
public class ClientToken  implements Serializable {

    @SerializedName("access_token")
    public String accessToken = null;

    @SerializedName("access_token_expires_in")
    public Integer accessTokenExpiresIn = null;

}
