package rating.state

import app.prefs.PrefsBackedStore
import app.prefs.PrefsSource
import ecom.EcomConfigRepository
import java.util.Calendar
import app.model.EcomConfig
import app.model.Link

class RatingButtonTracker(
    val appRatingRepo: PrefsSource,
    val ecomConfigRepo: EcomConfigRepository
) {

    var ratingState: Link? = null
    var ratingOptions: EcomConfig.AppRatingData? = null
    var buttonConfig: EcomConfig.AppRatingData.DialogAppRatingLabels? = null
    var dialogConfig: EcomConfig.AppRatingData.DialogFeedbackLabels? = null

    /**
     * Saves which button was clicked and when, in the rating repository's shared preferences.
     */
    fun recordButtonClick(button: RatingButton) {
        // This cast throws for any PrefsSource that is not a PrefsBackedStore.
        val sharedPrefs = (appRatingRepo as PrefsBackedStore).prefs.sharedPrefs
        // commit() writes synchronously, so both values are stored before this returns.
        sharedPrefs.edit().putString("clickedButtonId", button.buttonId).commit()
        sharedPrefs.edit().putLong("btnClickedDate", Calendar.getInstance().timeInMillis).commit()
    }

    /**
     * A new start of the app: an order confirmed before it no longer counts as the current
     * purchase flow (the order confirmation sets isPurchaseFlow).
     */
    fun onAppStarted() {
        (appRatingRepo as PrefsBackedStore).prefs.sharedPrefs.edit().putBoolean("isPurchaseFlow", false).commit()
    }
}
