/*
 * Describes one swipe-view tile: an icon and a label supplied through pluggable providers, a
 * routing URL, colors, a login-only flag, a task message, and a badge setter that takes a
 * CancellationToken and returns a bolts Task.
 */
package at.billa.service.config;

import android.widget.ImageView;

import bolts.CancellationToken;
import bolts.Task;

import com.readystatesoftware.viewbadger.BadgeView;

public interface ISwipeViewConfig {

  enum BACKGROUND_COLOR {
    WHITE,
    RED
  }

  interface IconProvider {
    void setIcon(ImageView imageView);
  }

  interface LabelProvider {
    CharSequence getLabel();
  }

  boolean isAnimatIn();

  boolean isLoginOnly();

  void setIcon(ImageView imageView);

  String getTaskMessage();

  Task<BadgeView> setBadge(CancellationToken ct, BadgeView badgeView);

  CharSequence getLabel();

  String getRoutingUrl();

  BACKGROUND_COLOR getBackgroundColor();

  int getTextColor();

}
