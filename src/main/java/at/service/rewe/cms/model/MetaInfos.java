package at.service.rewe.cms.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Optional meta information of a component: a name and its value.
 */
public class MetaInfos implements Serializable {

    @SerializedName("name")
    public String name = null;

    @SerializedName("value")
    public String value = null;
}
