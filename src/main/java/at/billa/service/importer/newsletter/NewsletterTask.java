/*
 * Turns newsletter topics from the web-service model into local Topic entities, keeping only each
 * topic's id and name.
 */
package at.billa.service.importer.newsletter;

import android.content.Context;

import at.billa.service.webservices.biz.BizApiProvider;
import at.service.rewe.bizapi.model.NewsletterTopic;

import java.util.List;

import solid.collectors.ToArrayList;
import solid.stream.Stream;

public class NewsletterTask {

    public NewsletterTask(final Context pContext) {
        BizApiProvider.getNewsletterApi(pContext);
    }

    public static List<Topic> newsletterTopicToTopic(final List<NewsletterTopic> newsletterTopics) {
        // Maps the topics in input order into a new ArrayList; an empty input list gives an empty
        // result.
        return Stream.stream(newsletterTopics)
                .map(newsletterTopic -> Topic.create(newsletterTopic.newsletterTopicId, newsletterTopic.newsletterTopicName))
                .collect(ToArrayList.toArrayList());
    }
}
