/*
 * Keeps a RatingButtonTracker in a ViewModel, so it outlives configuration changes.
 */
package app.device

import androidx.lifecycle.ViewModel
import rating.state.RatingButtonTracker

class AppRatingViewModel(val appRatingManager: RatingButtonTracker) : ViewModel()
