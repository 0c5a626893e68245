package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A loyalty pool of the customer: its id, value and tags.
 */
public class Pool implements Serializable {

    @SerializedName("poolId")
    public Long poolId = null;

    @SerializedName("value")
    public Long value = null;

    @SerializedName("tags")
    public List<String> tags = null;
}
