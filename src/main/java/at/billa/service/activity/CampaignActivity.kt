/*
 * Shows a CampaignListFragment under a toolbar titled with the general campaigns string, and
 * overrides background setup with an empty method.
 */
package at.billa.service.activity

import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import at.billa.international.czech.R
import at.billa.service.activity.themes.ActivityYellow
import at.billa.service.config.Config
import at.billa.service.fragment.campaign.CampaignListFragment

class CampaignActivity:ActivityYellow() {

    companion object {
        @JvmStatic val CAMPAIGN_NAME = "campaign"
        /**
         * Starts as "inapp/campaign"; because it is a var, other code may reassign it.
         */
        @JvmStatic var CAMPAIGN_ROUTE = "inapp/$CAMPAIGN_NAME"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceContent(CampaignListFragment())
    }

    override fun setupToolbar(toolbar: Toolbar?) {
        super.setupToolbar(toolbar)
        toolbar?.title = getString(R.string.general_campaigns)
    }

    /**
     * Left empty and without a super call, so this activity applies no background of its own here.
     */
    override fun setBackground(config: Config?) {
    }


}
