package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

/**
 * ChangePasswordIn: the customer's current password and the new one.
 */
public class ChangePasswordIn {

    @SerializedName("oldPassword")
    public String oldPassword = null;

    @SerializedName("newPassword")
    public String newPassword = null;
}
