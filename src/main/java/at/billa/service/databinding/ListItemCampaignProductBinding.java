/*
 * Ties a campaign product card to typed fields: missing-points text, a detail button, a product
 * image, a stickers text and a title. Only bind is provided, so the caller inflates the card. bind
 * requires all five children by ID and throws a NullPointerException naming the first missing one.
 */
package at.billa.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import at.billa.international.czech.R;

/**
 * Keeps no root field and has no getRoot, so the caller must keep its own reference to the card
 * view.
 */
public final class ListItemCampaignProductBinding {
  @NonNull
  public final AppCompatTextView missingPointsTv;

  @NonNull
  public final AppCompatButton productDetailBtn;

  @NonNull
  public final AppCompatImageView productImageview;

  @NonNull
  public final AppCompatTextView stickersTv;

  @NonNull
  public final AppCompatTextView titleTV;

  /**
   * rootView is accepted but discarded. Only the five child views are kept.
   */
  private ListItemCampaignProductBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView missingPointsTv, @NonNull AppCompatButton productDetailBtn,
      @NonNull AppCompatImageView productImageview, @NonNull AppCompatTextView stickersTv,
      @NonNull AppCompatTextView titleTV) {
    this.missingPointsTv = missingPointsTv;
    this.productDetailBtn = productDetailBtn;
    this.productImageview = productImageview;
    this.stickersTv = stickersTv;
    this.titleTV = titleTV;
  }

  @NonNull
  public static ListItemCampaignProductBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are checked in this order, and the first null ends the search with id holding its
      // ID.
      id = R.id.missing_points_tv;
      AppCompatTextView missingPointsTv = rootView.findViewById(id);
      if (missingPointsTv == null) {
        break missingId;
      }

      id = R.id.product_detail_btn;
      AppCompatButton productDetailBtn = rootView.findViewById(id);
      if (productDetailBtn == null) {
        break missingId;
      }

      id = R.id.product_imageview;
      AppCompatImageView productImageview = rootView.findViewById(id);
      if (productImageview == null) {
        break missingId;
      }

      id = R.id.stickers_tv;
      AppCompatTextView stickersTv = rootView.findViewById(id);
      if (stickersTv == null) {
        break missingId;
      }

      id = R.id.titleTV;
      AppCompatTextView titleTV = rootView.findViewById(id);
      if (titleTV == null) {
        break missingId;
      }

      // The cast requires the root to be a CardView and throws ClassCastException otherwise, even
      // though the result is not stored.
      return new ListItemCampaignProductBinding((CardView) rootView, missingPointsTv,
          productDetailBtn, productImageview, stickersTv, titleTV);
    }
    // Names the first view not found, using its full "package:id/name" resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
