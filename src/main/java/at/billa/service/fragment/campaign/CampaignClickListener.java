/*
 * Declares a single callback that receives the campaign the user clicked.
 */
package at.billa.service.fragment.campaign;

import at.billa.service.importer.campaigns.Campaign;

public interface CampaignClickListener {
    void click(Campaign campaign);
}
