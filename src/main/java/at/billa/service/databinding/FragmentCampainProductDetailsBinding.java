/*
 * Ties the campaign product detail layout to typed fields: two image views and three text views
 * under a ConstraintLayout root. inflate creates the layout unattached and calls bind. bind
 * resolves each child by ID in declaration order and throws a NullPointerException naming the
 * first missing ID.
 */
package at.billa.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.billa.international.czech.R;

public final class FragmentCampainProductDetailsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView barcodeImageview;

  @NonNull
  public final AppCompatTextView descriptionTv;

  @NonNull
  public final AppCompatImageView imageview;

  @NonNull
  public final AppCompatTextView stickersTv;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Receives only views that bind has already found. All five fields are therefore non-null once
   * the binding exists.
   */
  private FragmentCampainProductDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView barcodeImageview, @NonNull AppCompatTextView descriptionTv,
      @NonNull AppCompatImageView imageview, @NonNull AppCompatTextView stickersTv,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.barcodeImageview = barcodeImageview;
    this.descriptionTv = descriptionTv;
    this.imageview = imageview;
    this.stickersTv = stickersTv;
    this.titleTv = titleTv;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampainProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached manually only when attachToParent is true, and that path needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_campain_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampainProductDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends at the first missing view, and id still holds that view's ID for the
    // error message.
    missingId: {
      id = R.id.barcode_imageview;
      AppCompatImageView barcodeImageview = rootView.findViewById(id);
      if (barcodeImageview == null) {
        break missingId;
      }

      // description_tv is also the ID used in the campaign detail layout. Here it must resolve to
      // an AppCompatTextView, whereas there it is a ReadMoreTextView.
      id = R.id.description_tv;
      AppCompatTextView descriptionTv = rootView.findViewById(id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.imageview;
      AppCompatImageView imageview = rootView.findViewById(id);
      if (imageview == null) {
        break missingId;
      }

      id = R.id.stickers_tv;
      AppCompatTextView stickersTv = rootView.findViewById(id);
      if (stickersTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentCampainProductDetailsBinding((ConstraintLayout) rootView,
          barcodeImageview, descriptionTv, imageview, stickersTv, titleTv);
    }
    // The message carries the full "package:id/name" resource name of the first view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
