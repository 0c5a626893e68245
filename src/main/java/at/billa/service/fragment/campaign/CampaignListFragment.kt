/*
 * Shows a vertical list of campaigns that are loaded in the background and filled in when loading
 * completes. onCreateView attaches an empty CampaignAdapter and shows a progress indicator. It
 * then starts CampaignsHelper.importCampaigns(), and its continuation passes the result to setData
 * and hides the indicator. Each row shows the title, description and validity text, plus an image
 * slider whose tabs follow its pages. The row's detail button calls back into this fragment's
 * click, which swaps the host's content for CampaignDetailFragment. The binding exists only
 * between onCreateView and onDestroyView.
 */
package at.billa.service.fragment.campaign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.billa.international.czech.R
import at.billa.service.activity.NavigationContainer
import at.billa.service.databinding.FragmentCampaignListBinding
import at.billa.service.databinding.ListItemCampaignBinding
import at.billa.service.databinding.ListItemImageviewBinding
import at.billa.service.fragment.TrackingFragment
import at.billa.service.importer.campaigns.Campaign
import at.billa.service.importer.campaigns.CampaignsHelper
import at.billa.service.importer.campaigns.CmsImage
import at.billa.service.utils.CmsImageLoader

import bolts.Task

import com.google.android.material.tabs.TabLayoutMediator

import org.droidparts.util.ui.ViewUtils

class CampaignListFragment : TrackingFragment(), CampaignClickListener {

  /**
   * Nullable backing field for the view binding; the binding getter throws outside the view's
   * lifetime.
   */
  private var _binding: FragmentCampaignListBinding? = null
  private val binding: FragmentCampaignListBinding
    get() = _binding!!

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = FragmentCampaignListBinding.inflate(inflater, container, false)
    setToolbarTitle()
    binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    // The list starts empty so it can render at once; setData fills it when the import finishes.
    val adapter = CampaignAdapter(ArrayList(), this)
    binding.recyclerView.adapter = adapter
    binding.circularProgress.show()
    // The continuation runs on the UI executor and runs whether the task succeeded or faulted.
    CampaignsHelper(context!!).importCampaigns().continueWith({ importShoppingListsTask: Task<ArrayList<Campaign>> ->
      if (importShoppingListsTask.result != null && !importShoppingListsTask.isFaulted) {
        // Data is only set when a non-null result arrived without a fault; otherwise the list
        // stays empty.
        activity?.runOnUiThread { adapter.setData(importShoppingListsTask.result) }
      }
      // The nullable field is used here because the view may be destroyed before the import
      // completes, and the binding getter would then throw.
      _binding?.circularProgress?.hide()
    }, Task.UI_THREAD_EXECUTOR)
    return binding.root
  }

  /**
   * Reuses the title TextView if the toolbar already has one; otherwise it inflates toolbar_more
   * into the custom content area, attached, and looks the view up again. It does nothing when the
   * fragment is detached or the host is not a NavigationContainer.
   */
  private fun setToolbarTitle() {
    val activity = activity ?: return
    if (activity is NavigationContainer) {
      val import = activity as NavigationContainer
      var tv = ViewUtils.findViewById(import.toolbar, R.id.toolbar_more_tv_title) as TextView?
      if (tv == null) {
        val v = LayoutInflater.from(activity).inflate(
          R.layout.toolbar_more, import.toolbarCustomContent, true
        )
        tv = ViewUtils.findViewById(v, R.id.toolbar_more_tv_title) as TextView?
      }
      tv!!.setText(R.string.general_campaigns)
    }
  }

  /**
   * Has no effect when the fragment is detached or the host is not a NavigationContainer.
   */
  override fun click(campaign: Campaign) {
    val activity = activity ?: return
    if (activity is NavigationContainer) {
      (activity as NavigationContainer).replaceContent(CampaignDetailFragment.newInstance(campaign), true)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the view hierarchy; any later access through binding throws.
    _binding = null
  }

  /**
   * Keeps the list passed in and changes it in place in setData.
   */
  class CampaignAdapter(
    private val data: ArrayList<Campaign>,
    private val clickListener: CampaignClickListener
  ) : RecyclerView.Adapter<CampaignAdapter.CampaignViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CampaignViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_campaign, parent, false)
      return CampaignViewHolder(view, clickListener)
    }

    override fun onBindViewHolder(holder: CampaignViewHolder, position: Int) {
      holder.bind(data[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
      return data.size
    }

    /**
     * Replaces the whole contents, and notifyDataSetChanged rebinds every visible row.
     */
    fun setData(result: List<Campaign>) {
      data.clear()
      data.addAll(result)
      notifyDataSetChanged()
    }

    class CampaignViewHolder(itemView: View, val campaignClickListener: CampaignClickListener) : RecyclerView.ViewHolder(itemView) {
      private val binding = ListItemCampaignBinding.bind(itemView)
      /**
       * Kept so that a recycled holder detaches the mediator from its previous bind before
       * attaching a new one to the same TabLayout and pager.
       */
      private var tabMediator: TabLayoutMediator? = null

      fun bind(campaign: Campaign) {
        binding.titleTV.text = campaign.title
        binding.descriptionTv.text = campaign.description
        // validFrom and validUntil must both be non-null, or this throws.
        binding.validityTv.text = Campaign.getValidityText(
          binding.root.context, campaign.validFrom!!.time, campaign.validUntil!!.time
        )
        val adapter = CampaignImagesAdapter(campaign.cmsImages)
        binding.imageSlider.adapter = adapter
        tabMediator?.detach()
        // The empty tab callback sets no tab text, so the tabs serve only as page indicators.
        tabMediator = TabLayoutMediator(binding.tabLayout, binding.imageSlider) { _, _ -> }.also { it.attach() }
        adapter.notifyDataSetChanged()
        // The listener is replaced on every bind, so it always reports the campaign currently
        // shown.
        binding.campaignDetailBtn.setOnClickListener { campaignClickListener.click(campaign) }
      }
    }
  }

  class CampaignImagesAdapter(private val data: List<CmsImage>) : RecyclerView.Adapter<CampaignImagesAdapter.ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.list_item_imageview, parent, false)
      return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
      holder.bind(data[holder.adapterPosition])
    }

    override fun getItemCount(): Int {
      return data.size
    }

    class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
      private val binding = ListItemImageviewBinding.bind(itemView)

      fun bind(cmsImage: CmsImage) {
        // A new loader is created for each bind and loads the image by its CMS id.
        CmsImageLoader(binding.imageview.context).loadImage(binding.imageview, cmsImage.cmsID)
      }
    }
  }
}
