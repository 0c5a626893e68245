package at.service.rewe.cms.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Representation of a link
 */
public class Link implements Serializable {


    /**
     * URL of the link
     */
    @SerializedName("url")
    public String url = null;
}
