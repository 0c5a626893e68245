/*
 * Declares a single callback that receives the campaign product the user clicked.
 */
package at.billa.service.fragment.campaign;

import at.billa.service.importer.campaigns.CampaignProduct;

public interface CampaignProductClickListener {
	void click(CampaignProduct campaignProduct);
}
