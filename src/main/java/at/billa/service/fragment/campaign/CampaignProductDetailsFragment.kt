/*
 * Shows one campaign product: title, description, product image, barcode image and a sticker
 * badge. The product and a redeemable flag arrive as arguments written by newInstance and are read
 * in onCreate. onCreateView fills the views from them. Tapping the barcode opens
 * FullScreenActivity with the barcode's image URL. The badge is red with white text, or gray with
 * half-transparent black text when the product is not redeemable.
 */
package at.billa.service.fragment.campaign

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import at.billa.international.czech.R
import at.billa.service.activity.FullScreenActivity
import at.billa.service.databinding.FragmentCampainProductDetailsBinding
import at.billa.service.importer.campaigns.CampaignProduct
import at.billa.service.utils.CmsImageLoader
import at.billa.service.webservices.KeyUtils

class CampaignProductDetailsFragment : Fragment() {

  private var _binding: FragmentCampainProductDetailsBinding? = null
  private val binding: FragmentCampainProductDetailsBinding
    get() = _binding!!
  private var productData: CampaignProduct? = null
  /**
   * Stays true when the fragment has no arguments.
   */
  private var redeemable: Boolean = true

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let {
      // These keys must match the ones written in newInstance.
      productData = it.getParcelable("campaignData")
      redeemable = it.getBoolean("RedeemableBoolean")
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = FragmentCampainProductDetailsBinding.inflate(inflater, container, false)
    // Without a product, the inflated layout is returned unfilled.
    productData?.let { product ->
      binding.titleTv.text = product.title
      binding.descriptionTv.text = product.description
      binding.stickersTv.text = product.description
      CmsImageLoader(context).also { loader ->
        loader.loadImage(binding.imageview, product.imageCmsID)
        loader.loadImage(binding.barcodeImageview, product.barCodeImageCmsID)
      }
      binding.barcodeImageview.setOnClickListener {
        // The URL is the images base URL from KeyUtils with the barcode's CMS id appended
        // directly.
        startActivity(Intent(context, FullScreenActivity::class.java).putExtra(
          "INTENT_EXTRA_VOUCHER_IMAGE_PATH",
          KeyUtils.getBillaImagesUrl() + product.barCodeImageCmsID
        ))
      }
      // Overwrites the text set above, so the badge begins with the point count and a line break.
      binding.stickersTv.text = product.points.toString() + "\n"
      append(binding.stickersTv, "stickers", 0.7f)

      val res = binding.stickersTv.context.resources

      // The red styling is applied first and is overridden below for products that are not
      // redeemable.
      binding.stickersTv.background = ResourcesCompat.getDrawable(res, R.drawable.red_round_circle, null)
      binding.stickersTv.setTextColor(ResourcesCompat.getColor(res, R.color.white, null))

      if (!redeemable) {
        binding.stickersTv.background = ResourcesCompat.getDrawable(res, R.drawable.gray_round_circle, null)
        binding.stickersTv.setTextColor(ResourcesCompat.getColor(res, R.color.black_transparent_50, null))
      }
    }
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  companion object {
    /**
     * Packs the product and the flag under the keys that onCreate reads back.
     */
    fun newInstance(product: CampaignProduct, redeemable: Boolean): CampaignProductDetailsFragment {
      return CampaignProductDetailsFragment().also {
        val args = Bundle()
        args.putParcelable("campaignData", product)
        args.putBoolean("RedeemableBoolean", redeemable)
        it.arguments = args
      }
    }
  }
}
