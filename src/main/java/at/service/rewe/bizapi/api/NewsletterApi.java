package at.service.rewe.bizapi.api;

/**
 * Newsletter endpoints
 */
public interface NewsletterApi {
}
