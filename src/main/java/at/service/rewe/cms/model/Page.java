package at.service.rewe.cms.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The main service representation of an page in the cms
 */
public class Page implements Serializable {

    /**
     * The node id in the cms
     */
    @SerializedName("cmsId")
    public Integer cmsId = null;

    /**
     * the website name of the page in the cms
     */
    @SerializedName("name")
    public String name = null;

    /**
     * Shows if this website is online.
     */
    @SerializedName("online")
    public Boolean online = null;

    /**
     * An list of components which belong to this site
     */
    @SerializedName("children")
    public List<Child> children = new ArrayList<Child>();


}
