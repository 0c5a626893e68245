package rating.state

import apprating.AppRatingRepository
import apprating.IAppRatingRepository
import ecomconfig.IEcomConfigRepository
import java.util.Calendar
import app.model.EcomConfig
import app.model.Link

internal class RatingButtonTracker(
    private val appRatingRepo: IAppRatingRepository,
    private val ecomConfigRepo: IEcomConfigRepository
) {

    var ratingState: Link? = null
    var ratingOptions: EcomConfig.AppRatingData? = null
    var buttonConfig: EcomConfig.AppRatingData.DialogAppRatingLabels? = null
    var dialogConfig: EcomConfig.AppRatingData.DialogFeedbackLabels? = null

    /**
     * Saves which button was clicked and when, in the rating repository's shared preferences.
     */
    fun recordButtonClick(button: RatingButton) {
        // This cast throws for any IAppRatingRepository that is not an AppRatingRepository.
        val sharedPrefs = (appRatingRepo as AppRatingRepository).localDataSource.sharedPrefs
        // commit() writes synchronously, so both values are stored before this returns.
        sharedPrefs.edit().putString("clickedButtonId", button.buttonId).commit()
        sharedPrefs.edit().putLong("btnClickedDate", Calendar.getInstance().timeInMillis).commit()
    }
}
