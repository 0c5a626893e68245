package at.service.rewe.cms.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A generic node representation. Will hold the information which page element (component) can hold.
 */
public class Child implements Serializable {


    /**
     * ID in CMS repository
     */
    @SerializedName("cmsId")
    public Integer cmsId = null;

    /**
     * Node name of the component
     */
    @SerializedName("name")
    public String name = null;

    /**
     * The headline of the component
     */
    @SerializedName("headline")
    public String headline;

    /**
     * The content (text) of the component
     */
    @SerializedName("text")
    public String text;

    /**
     * List of attached file belonging to this component
     */
    @SerializedName("images")
    public List<Binary> images = new ArrayList<>();

    /**
     * List of links contained in this node / component
     */
    @SerializedName("links")
    public List<Link> links = new ArrayList<>();

    /**
     * List of optional meta information belonging to this component
     */
    @SerializedName("metaInfos")
    public List<MetaInfos> metaInfos = new ArrayList<>();

    /**
     * List of children of this component.
     */
    @SerializedName("children")
    public List<Child> children = new ArrayList<>();

    /**
     * Returns the live list; changes made by the caller change this node.
     */
    public List<Binary> getImages() {
        return images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns a copy, so callers can change it freely. Images must not be null here, as happens
     * when the JSON holds null for it.
     */
    public List<Binary> getImagesAsList() {
        return new ArrayList<>(images);
    }

}
