/*
 * Fetches campaign pages from the CMS asynchronously and turns each qualifying page into a
 * Campaign with its products. GetCmsContentTask supplies the pages, and a Bolts continuation on
 * that task filters them and maps each page's children onto Campaign and CampaignProduct fields.
 * Each page is handled on its own, and the finished list becomes the result of the returned task.
 */
package at.billa.service.importer.campaigns

import android.content.Context
import at.billa.service.cms.getcmscontent.GetCmsContentTask
import at.billa.service.cms.getcmscontent.utils.GetCmsContentUtils
import at.billa.service.database.OrmLiteDatabaseHelper
import bolts.Task
import org.droidparts.Injector
import org.droidparts.annotation.inject.InjectDependency
import org.droidparts.util.L
import java.util.Locale

class CampaignsHelper(private val context: Context) {

    init {
        Injector.inject(context, this)
    }

    @InjectDependency
    private var helper: OrmLiteDatabaseHelper? = null

    /**
     * Returns at once with a Task; callers read the campaign list from it after completion.
     * Campaigns keep the order in which the CMS returned their pages.
     */
    fun importCampaigns(): Task<ArrayList<Campaign>> {
        L.d("Importing campaigns")
        // The continuation gets the finished page task, and everything below runs inside it after
        // the fetch ends.
        return GetCmsContentTask(context, null).campaignPages.continueWith { pageTask ->
            //we need make sure that only valid campaign pages are analysed

            val result = ArrayList<Campaign>()

            // A page passes only if online is exactly true, so null fails, and it has a child
            // named "campaigninfo" that itself has a "mobile" child. Names compare
            // case-insensitively under Locale.ROOT, so "CampaignInfo" with "Mobile" passes.
            pageTask.result.filter { page ->
                //we need make sure that only online campaign pages are analysed
                page.online == true
                        && page.children.any { child ->

                    //and only analyse if this campaign has a active mobile version
                    child.name.lowercase(Locale.ROOT) == "campaigninfo"
                            &&
                            child.children.any { it.name.lowercase(Locale.ROOT) == "mobile" }

                }
            }.forEach { page ->
                val campaignChildren = page.children


                // One Campaign per page, filled in as the children are walked below.
                val campaign = Campaign()

                val campaignProducts = ArrayList<CampaignProduct>()

                // Only the "campaigninfo" name is lowercased before the when, so "product" must
                // match exactly; a child named "Product" matches no branch and is ignored.
                campaignChildren
                        .map { child ->
                            when (if (child.name.lowercase(Locale.ROOT) == "campaigninfo") "campaigninfo" else child.name) {

                                "campaigninfo" -> {
                                    // first throws if no "mobile" child exists, so each
                                    // campaigninfo child on a page needs one, not just the child
                                    // that let the page pass the filter.
                                    child.children.first { it.name.lowercase(Locale.ROOT) == "mobile" }.apply {
                                        campaign.title = headline
                                    }

                                    child.children.first { it.name.lowercase(Locale.ROOT) == "mobile" }.apply {
                                        campaign.description = text
                                    }


                                    // Each meta lookup throws if the key is missing. toBoolean
                                    // gives true only for "true" in any case, and toInt throws on
                                    // non-numeric text.
                                    child.metaInfos.first { it.name.lowercase(Locale.ROOT) == "campaignhighlightredeemable" }.apply {
                                        campaign.highLightRedeemable = value!!.toBoolean()
                                    }

                                    child.metaInfos.first { it.name.lowercase(Locale.ROOT) == "campaignpoolid" }.apply {
                                        campaign.poolID = value!!.toInt()
                                    }

                                    child.metaInfos.first { it.name.lowercase(Locale.ROOT) == "validfrom" }.apply {
                                        campaign.validFrom =  GetCmsContentUtils.parseDate(value)
                                    }

                                    child.metaInfos.first { it.name.lowercase(Locale.ROOT) == "validto" }.apply {
                                        campaign.validUntil = GetCmsContentUtils.parseDate(value)
                                    }

                                    // Only cmsID is set on each CmsImage; the list replaces any
                                    // images set before.
                                    child.children.first { it.name.lowercase(Locale.ROOT) == "mobile" }.apply {
                                        //import all cms images
                                         val imageCmsIDs = images.map {
                                             val cmsImage = CmsImage()
                                             cmsImage.cmsID = it.cmsId.toLong()
                                             cmsImage
                                         }
                                        //cms images
                                        campaign.cmsImages = imageCmsIDs
                                    }


                                }

                                "product" -> {
                                    // A new product is built for each "product" child and added in
                                    // child order.
                                    val campaignProduct = CampaignProduct()

                                    child.children.first { it.name.lowercase(Locale.ROOT) == "triggerarticle" }.apply {
                                        campaignProduct.setArticleID(headline)
                                    }

                                    child.children.first { it.name.lowercase(Locale.ROOT) == "triggerarticle" }.apply {
                                        // -1 marks a trigger article without an image.
                                        campaignProduct.barCodeImageCmsID = (images.firstOrNull()?.cmsId?.toInt() ?: -1).toLong()
                                    }



                                    child.children.first { it.name.lowercase(Locale.ROOT) == "triggerarticle" }.apply {
                                        // Points come from the first meta info of the trigger
                                        // article, which must exist and hold an integer.
                                        campaignProduct.points = metaInfos.firstOrNull()?.value!!.toInt()
                                    }


                                    child.children.first { it.name.lowercase(Locale.ROOT) == "mobile" }.apply {
                                        campaignProduct.description = text
                                    }

                                    child.children.first { it.name.lowercase(Locale.ROOT) == "mobile" }.apply {
                                        campaignProduct.title = headline
                                    }

                                    child.children.first { it.name.lowercase(Locale.ROOT) == "mobile" }.apply {
                                        // Same -1 rule as the barcode image when the mobile child
                                        // has no image.
                                        campaignProduct.imageCmsID = (images.firstOrNull()?.cmsId?.toInt() ?: -1).toLong()
                                    }




                                    campaignProducts.add(campaignProduct)
                                }


                            }

                            // Runs once for every child, whatever its name, and prints the
                            // campaign as filled so far.
                            println(campaign)

                        }

                // Set only after all children are processed, so the campaign gets the full product
                // list.
                campaign.campaignProducts = campaignProducts

                result.add(campaign)
            }

            // The last expression of the lambda becomes the task's result.
            result
        }

    }


}
