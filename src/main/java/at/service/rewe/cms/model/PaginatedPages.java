package at.service.rewe.cms.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Representation of a pages response object.
 */
public class PaginatedPages implements Serializable {

    /**
     * Return a list of pages in the response
     */
    @SerializedName("items")
    public List<Page> items = new ArrayList<Page>();
}
