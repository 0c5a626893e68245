/*
 * Shows one campaign that arrives as a Parcelable argument: its title, description, validity
 * dates, an image slider with tabs, the user's sticker balance and a vertical list of the
 * campaign's products. newInstance puts the campaign into the arguments bundle, onCreate reads it
 * back, and onCreateView builds the views from it only when it is present. The user's balance is
 * looked up once, from the logged-in user's pool whose ID matches the campaign's pool, and is
 * handed to the product adapter and to each view holder, which compare it with every product's
 * points. A tap on a product comes back through click(), which opens the product details with a
 * flag saying whether the user can afford it.
 */
package at.billa.service.fragment.campaign

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.billa.international.czech.R
import at.billa.service.activity.NavigationContainer
import at.billa.service.databinding.FragmentCampaignDetailBinding
import at.billa.service.databinding.ListItemCampaignProductBinding
import at.billa.service.importer.campaigns.Campaign
import at.billa.service.importer.campaigns.CampaignProduct
import at.billa.service.importer.login.LoginHelper
import at.billa.service.utils.CmsImageLoader
import com.google.android.material.tabs.TabLayoutMediator

class CampaignDetailFragment :
    Fragment(), CampaignProductClickListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: FragmentCampaignDetailBinding? = null
    private val binding get() = _binding!!
    private var campaignData: Campaign? = null
    /**
     * Points the user has in this campaign's pool. It is set in onCreateView and read again in
     * click(), and it stays 0 when there is no campaign or no matching pool.
     */
    private var userPoints = 0L

    companion object {
        /**
         * The key "campaignData" must match the one read in onCreate.
         */
        fun newInstance(campaign: Campaign): CampaignDetailFragment {
            val fragment = CampaignDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("campaignData", campaign)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no such key, campaignData stays null and onCreateView fills in none
        // of the campaign views.
        arguments?.let { bundle -> campaignData = bundle.getParcelable("campaignData") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCampaignDetailBinding.inflate(inflater, container, false)

        val recyclerLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = recyclerLayoutManager

        // Everything below needs the campaign; without it the recycler view is left with no
        // adapter.
        campaignData?.let { campaign ->


            // Get and update user points
            userPoints =
                LoginHelper.getInstance(context).user?.pools?.firstOrNull { o -> o.poolId == campaign.poolID?.toLong() }?.value
                    ?: 0L

            // The sentence is built as prefix, space, coloured count, then a period, appended
            // after any text the layout already holds.
            binding.stickersInformationTv.append(context?.getString(R.string.campaigns_points_info_prefix))
            binding.stickersInformationTv.append(" ")

            // The count both picks the plural form and fills its format argument, so a balance of
            // 3 gives the plural text for 3 with 3 inserted.
            val pointsString = context?.resources!!.getQuantityString(
                R.plurals.numbered_stickers,
                userPoints.toInt(),
                userPoints
            )
            // Resolves to the member append taking a colour resource Int, not the top-level one
            // taking a Float size proportion.
            append(binding.stickersInformationTv, pointsString, R.color.billa_red_light)
            binding.stickersInformationTv.append(".")

            // Set the text views
            binding.titleTV.text = campaign.title
            binding.descriptionTv.text = campaign.description
            // Both validFrom and validUntil are dereferenced with !!, so a campaign without either
            // date throws here.
            binding.validityTv.text = Campaign.getValidityText(
                binding.root.context,
                campaign.validFrom!!.time,
                campaign.validUntil!!.time
            )

            // The slider reuses the image adapter from CampaignListFragment, fed with the
            // campaign's CMS images.
            val adapter = CampaignListFragment.CampaignImagesAdapter(campaign.cmsImages)

            binding.imageSlider.adapter = adapter
            adapter.notifyDataSetChanged()


            // The mediator creates one tab per slider page and keeps tab and page selection in
            // step; the empty lambda leaves each tab without text or icon.
            TabLayoutMediator(binding.tabLayout, binding.imageSlider) { _, _ ->
            }.attach()

            // Constructor parameters: (data, grey out non redeemable, userPoints, click listener)

            var adapter2 =
                CampaignProductAdapter(ArrayList(), campaign.highLightRedeemable, userPoints, this)

            // Refresh the data
            recyclerView.adapter = adapter2
            // setData copies the products into the adapter's own list and refreshes the whole
            // list.
            adapter2.setData(campaign.campaignProducts)
        }
        return binding.root
    }

    // Appends the string to the text view in the given color.
    fun append(textView: TextView, string: String, color: Int): TextView {
        // Empty strings return early, so no zero-length span is ever added.
        if (string.isEmpty()) {
            return textView
        }

        val spannable = SpannableString(string)

        // The colour covers only this appended piece; the exclusive flags stop it from spreading
        // to text appended after it.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(textView.context, color)),
            0,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.append(spannable)
        return textView
    }


    /**
     * Each holder receives the balance and the grey-out flag when it is created, so a different
     * balance needs a new adapter.
     */
    class CampaignProductViewHolder(
        itemView: View,
        val campaignClickListener: CampaignProductClickListener,
        private val grayOutNonRedeemable: Boolean,
        private val userPoints: Long
    ) : RecyclerView.ViewHolder(itemView) {

        private val binding = ListItemCampaignProductBinding.bind(itemView)


        fun bind(product: CampaignProduct) {
            binding.titleTV.text = product.title
            with(binding.stickersTv) {
                val resources = context.resources

                // The bubble shows the number on the first line and the plural word below it.
                text = product.points.toString() + "\n"
                val pointsString = resources.getQuantityString(
                    R.plurals.numbered_stickers_for_product_bubbles,
                    product.points
                )

                // Calls the top-level append with a Float, so the word is drawn at half the text
                // size.
                append(this, pointsString, 0.5f)
                // The red background and white text are set on every bind before the check below,
                // so a recycled holder that was greyed before starts from red again.
                ResourcesCompat.getDrawable(resources, R.drawable.red_round_circle, null)
                    .also { background = it }
                setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))

                // Worked example: a product costing 10 for a user holding 4 gives 6, which is the
                // count shown in the missing-points text.
                val pointsDiff = product.points - userPoints

                if (userPoints < product.points) {
                    val missingPointsText =
                        resources.getString(
                            R.string.campaigns_product_missing_points_info,
                            resources.getQuantityString(
                                R.plurals.numbered_stickers,
                                pointsDiff.toInt(),
                                pointsDiff.toInt()
                            )
                        )

                    binding.missingPointsTv.apply {
                        text = missingPointsText
                        visibility = View.VISIBLE
                    }

                    // The grey bubble is used only when the campaign's highLightRedeemable flag is
                    // set; otherwise unaffordable products keep the red bubble.
                    if (grayOutNonRedeemable) {
                        ResourcesCompat.getDrawable(resources, R.drawable.gray_round_circle, null)
                            .also { background = it }
                        setTextColor(
                            ResourcesCompat.getColor(
                                resources,
                                R.color.black_transparent_50,
                                null
                            )
                        )
                    }
                }
            }

            with(binding.productImageview) {
                CmsImageLoader(context).loadImage(this, product.imageCmsID)
            }


            // The listener is the fragment, so taps go to its click().
            binding.productDetailBtn.setOnClickListener {
                campaignClickListener.click(product)
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment keeps no references to destroyed views.
        _binding = null
    }

    /**
     * The flag is true when the balance covers the cost; for example, 10 points against a product
     * costing 10 counts as redeemable. Nothing happens if the activity is not a
     * NavigationContainer.
     */
    override fun click(product: CampaignProduct) {
        (activity as? NavigationContainer)?.replaceContent(
            CampaignProductDetailsFragment.newInstance(
                product,
                userPoints >= product.points
            ), true
        )
    }

    /**
     * Adapter for the campaign products.
     * @param grayOutNonRedeemable Grey out products that can't be redeemed by users.
     * @param userPoints The current points of this user.
     */
    class CampaignProductAdapter(
        private val data: ArrayList<CampaignProduct>,
        private val grayOutNonRedeemable: Boolean,
        private val userPoints: Long,
        private val listener: CampaignProductClickListener
    ) :
        RecyclerView.Adapter<CampaignProductViewHolder>() {

        /**
         * Every holder gets the same listener, grey-out flag and balance that the adapter was
         * built with.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignProductViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_campaign_product, parent, false)

            return CampaignProductViewHolder(view, listener, grayOutNonRedeemable, userPoints)
        }


        override fun onBindViewHolder(holder: CampaignProductViewHolder, position: Int) {
            holder.bind(data[holder.adapterPosition])
        }

        override fun getItemCount() = data.size

        /**
         * Clears and refills the adapter's own list, so it keeps no reference to the list passed
         * in.
         */
        fun setData(result: List<CampaignProduct>) {
            data.clear()
            data.addAll(result)
            notifyDataSetChanged()
        }
    }
}
