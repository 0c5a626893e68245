/*
 * Wraps an inflated layout whose root view is itself an AppCompatImageView and exposes that view
 * as the imageview field; bind rejects a null root with a NullPointerException.
 */
package at.billa.service.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class ListItemImageviewBinding {
  public final AppCompatImageView imageview;

  private ListItemImageviewBinding(AppCompatImageView rootView,
      AppCompatImageView imageview) {
    this.imageview = imageview;
  }

  public static ListItemImageviewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is any other kind of view.
    AppCompatImageView imageview = (AppCompatImageView) rootView;

    return new ListItemImageviewBinding((AppCompatImageView) rootView, imageview);
  }
}
