/*
 * Ties the campaign list layout, a FrameLayout root holding a progress bar and a RecyclerView, to
 * typed fields. inflate builds the layout without attaching it and calls bind, which requires both
 * children by ID.
 */
package at.billa.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;

public final class FragmentCampaignListBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ContentLoadingProgressBar circularProgress;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCampaignListBinding(@NonNull FrameLayout rootView,
      @NonNull ContentLoadingProgressBar circularProgress, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.circularProgress = circularProgress;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCampaignListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added manually when attachToParent is true. In that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.fragment_campaign_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCampaignListBinding bind(@NonNull View rootView) {
    int id;
    // The progress bar is checked first, so if both views are missing the error names
    // circularProgress.
    missingId: {
      id = R.id.circularProgress;
      ContentLoadingProgressBar circularProgress = rootView.findViewById(id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentCampaignListBinding((FrameLayout) rootView, circularProgress,
          recyclerView);
    }
    // Reports the full resource name of whichever ID failed last, in the form "package:id/name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
