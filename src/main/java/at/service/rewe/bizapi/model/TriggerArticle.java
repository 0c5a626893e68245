package at.service.rewe.bizapi.model;

import java.io.Serializable;

/**
 * The article that triggers a promotion; a promotion without one is no voucher.
 */
public class TriggerArticle implements Serializable {
}
