/*
 * Ties a campaign list row to typed fields: a detail button, a ReadMoreTextView description, an
 * image ViewPager2 with its TabLayout, and title and validity texts. Only bind is offered, so the
 * caller inflates the row and passes its root. bind throws a NullPointerException naming the first
 * required ID it cannot find.
 */
package at.billa.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import at.billa.international.czech.R;

import com.borjabravo.readmoretextview.ReadMoreTextView;
import com.google.android.material.tabs.TabLayout;

public final class ListItemCampaignBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton campaignDetailBtn;

  @NonNull
  public final ReadMoreTextView descriptionTv;

  @NonNull
  public final ViewPager2 imageSlider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView titleTV;

  @NonNull
  public final AppCompatTextView validityTv;

  /**
   * itemCampaignLayout is passed in but not stored. It is the same object as rootView.
   */
  private ListItemCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton campaignDetailBtn, @NonNull ReadMoreTextView descriptionTv,
      @NonNull ViewPager2 imageSlider, @NonNull ConstraintLayout itemCampaignLayout,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView titleTV,
      @NonNull AppCompatTextView validityTv) {
    this.rootView = rootView;
    this.campaignDetailBtn = campaignDetailBtn;
    this.descriptionTv = descriptionTv;
    this.imageSlider = imageSlider;
    this.tabLayout = tabLayout;
    this.titleTV = titleTV;
    this.validityTv = validityTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCampaignBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, and the first null leaves the block with id set to that lookup's
    // ID.
    missingId: {
      id = R.id.campaign_detail_btn;
      AppCompatButton campaignDetailBtn = rootView.findViewById(id);
      if (campaignDetailBtn == null) {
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

      // This is the root itself rather than a child lookup, so it can never be reported as
      // missing. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout itemCampaignLayout = (ConstraintLayout) rootView;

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

      // The root is cast a second time here. Both casts must succeed before the binding is built.
      return new ListItemCampaignBinding((ConstraintLayout) rootView, campaignDetailBtn,
          descriptionTv, imageSlider, itemCampaignLayout, tabLayout, titleTV, validityTv);
    }
    // The message names the first missing view by its full "package:id/name" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
