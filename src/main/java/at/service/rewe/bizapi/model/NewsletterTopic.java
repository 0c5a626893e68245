/*
 * Pairs a newsletter topic's numeric id with its name, as listed in a customer's newsletterTopics.
 */
package at.service.rewe.bizapi.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsletterTopic implements Serializable {
    @SerializedName("newsletterTopicId")
    public Integer newsletterTopicId;

    @SerializedName("newsletterTopicName")
    public String newsletterTopicName;
}
