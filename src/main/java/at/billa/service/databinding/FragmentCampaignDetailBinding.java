/*
 * Ties the campaign detail layout to typed view fields. inflate builds the layout without
 * attaching it and then passes its root to bind. bind looks up each required child by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. The root must
 * be a NestedScrollView.
 */
package at.billa.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import at.billa.international.czech.R;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentCampaignDetailBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ReadMoreTextView descriptionTv;

  @NonNull
  public final ViewPager2 imageSlider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView stickersInformationTv;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final AppCompatTextView validityTv;

  /**
   * campaignDetailsLayout is taken in but not stored. bind only requires that it exists.
   */
  private FragmentCampaignDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout campaignDetailsLayout, @NonNull ReadMoreTextView descriptionTv,
      @NonNull ViewPager2 imageSlider, @NonNull RecyclerView recyclerView,
      @NonNull AppCompatTextView stickersInformationTv, @NonNull TabLayout tabLayout,
      @NonNull AppCompatTextView titleTV, @NonNull AppCompatTextView validityTv) {
    this.rootView = rootView;
    this.descriptionTv = descriptionTv;
    this.imageSlider = imageSlider;
    this.recyclerView = recyclerView;
    this.stickersInformationTv = stickersInformationTv;
    this.tabLayout = tabLayout;
    this.titleTV = titleTV;
    this.validityTv = validityTv;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampaignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand afterwards. When
    // attachToParent is true, parent must be non-null despite its @Nullable annotation, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_campaign_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampaignDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still holding that lookup's ID, so the error
    // names exactly the first missing view. Later views are not checked.
    missingId: {
      id = R.id.campaign_details_layout;
      // This view is looked up only so that bind fails if the layout lacks it. The binding exposes
      // no field for it.
      ConstraintLayout campaignDetailsLayout = rootView.findViewById(id);
      if (campaignDetailsLayout == null) {
        break missingId;
      }

      id = R.id.description_tv;
      ReadMoreTextView descriptionTv = rootView.findViewById(id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.imageSlider;
      ViewPager2 imageSlider = rootView.findViewById(id);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stickers_information_tv;
      AppCompatTextView stickersInformationTv = rootView.findViewById(id);
      if (stickersInformationTv == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.validity_tv;
      AppCompatTextView validityTv = rootView.findViewById(id);
      if (validityTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a NestedScrollView.
      return new FragmentCampaignDetailBinding((NestedScrollView) rootView,
          campaignDetailsLayout, descriptionTv, imageSlider, recyclerView, stickersInformationTv,
          tabLayout, titleTV, validityTv);
    }
    // getResourceName returns the full "package:id/name" form, for example ending in
    // "id/validity_tv" when the last check fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
