package at.service.rewe.cms.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Representation of a binary file.
 */
public class Binary implements Serializable {


    /**
     * ID in CMS repository
     */
    @SerializedName("cmsId")
    public Integer cmsId = null;

    /**
     * alternative text for accessibility
     */
    @SerializedName("altText")
    public String altText = null;
}
