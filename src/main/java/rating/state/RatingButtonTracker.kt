package rating.state

import app.flow.Success
import app.prefs.PrefsBackedStore
import app.prefs.PrefsSource
import ecom.EcomConfigRepository
import java.util.Calendar
import java.util.concurrent.TimeUnit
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

    /**
     * Whether MainActivity shows the rating dialog: in the purchase flow, from the configured
     * number of orders on, and once the days configured for the last answer have passed. Keeps
     * the config's labels and questionnaire link for the dialogs.
     */
    fun isRatingDialogDue(): Boolean {
        val ratingData = ((ecomConfigRepo.ecomConfig.value as? Success<*>)?.data as EcomConfig?)?.appRatingData ?: return false
        ratingOptions = ratingData
        buttonConfig = ratingData.dialogAppRatingLabels
        dialogConfig = ratingData.dialogFeedbackLabels
        ratingState = ratingData.questionnaireLink
        val sharedPrefs = (appRatingRepo as PrefsBackedStore).prefs.sharedPrefs
        if (!sharedPrefs.getBoolean("isPurchaseFlow", false) ||
            sharedPrefs.getInt("orderCount", 0) < ratingData.showInitialDialogMinOrderCount
        ) return false
        val days = when (sharedPrefs.getString("clickedButtonId", null)) {
            null -> return true
            RatingButton.BTN_POSITIVE.buttonId -> ratingData.showDialogAgainInDays.onPositiveBtn
            RatingButton.BTN_NEGATIVE.buttonId -> ratingData.showDialogAgainInDays.onNegativeBtnDays
            else -> ratingData.showDialogAgainInDays.onNeutralBtn
        }
        val since = Calendar.getInstance().timeInMillis - sharedPrefs.getLong("btnClickedDate", 0L)
        return since >= TimeUnit.DAYS.toMillis(days.toLong())
    }
}
