/*
 * Bundles the arguments for one of three composable calls and replays them in invoke. The private
 * primary constructor stores every field as nullable. Each public constructor fixes the variant
 * and fills only the fields that its branch reads. Variants 0 and 1 forward the same texts and
 * callbacks to the activity, and variant 2 builds an ActionDialog from the dialog fields.
 */
package app.devsettings.ui

import androidx.compose.runtime.Composable
import app.dialogmodels.ActionDialogModel
import app.dialogs.ActionDialog
import app.text.UiText
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity

class SettingsActionLambda private constructor(
    private val variant: Int,
    private val activity: DeveloperSettingsActivity?,
    private val settingsState: DeveloperSettingsState?,
    private val onFirst: ((String) -> Unit)?,
    private val firstText: String?,
    private val secondText: String?,
    private val onSecond: ((String) -> Unit)?,
    private val onThird: ((String) -> Unit)?,
    private val onFourth: ((String) -> Unit)?,
    private val dialogModel: ActionDialogModel? = null,
    private val title: UiText? = null,
    private val message: UiText? = null,
    private val buttonText: UiText? = null,
    private val onConfirm: (() -> Unit)? = null,
    private val onDismiss: (() -> Unit)? = null,
) {
    constructor(
        activity: DeveloperSettingsActivity,
        settingsState: DeveloperSettingsState,
        firstText: String,
        secondText: String,
        onFirst: (String) -> Unit,
        onSecond: (String) -> Unit,
        onThird: (String) -> Unit,
        onFourth: (String) -> Unit,
    ) : this(0, activity, settingsState, onFirst, firstText, secondText, onSecond, onThird, onFourth)

    /**
     * This constructor takes the same types as the one above, with onFirst moved before the two
     * strings. Kotlin resolves the overload by that order, so the order alone chooses
     * renderApiModeList over renderApiSection.
     */
    constructor(
        activity: DeveloperSettingsActivity,
        settingsState: DeveloperSettingsState,
        onFirst: (String) -> Unit,
        firstText: String,
        secondText: String,
        onSecond: (String) -> Unit,
        onThird: (String) -> Unit,
        onFourth: (String) -> Unit,
    ) : this(1, activity, settingsState, onFirst, firstText, secondText, onSecond, onThird, onFourth)

    /**
     * Activity, state, texts, onThird and onFourth stay null here because the dialog branch reads
     * none of them. Only this constructor fills the dialog fields.
     */
    constructor(
        dialogModel: ActionDialogModel,
        title: UiText,
        message: UiText,
        buttonText: UiText,
        onFirst: (String) -> Unit,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
        onSecond: (String) -> Unit,
    ) : this(
        2, null, null, onFirst, null, null, onSecond, null, null,
        dialogModel, title, message, buttonText, onConfirm, onDismiss
    )

    @Composable
    fun invoke() {
        // Any variant other than 0 or 1 takes the dialog branch. Its !! assertions hold only
        // because the third constructor supplies every dialog field. A variant reaching that
        // branch without those fields would throw a NullPointerException.
        when (variant) {
            // Both constructors that produce variants 0 and 1 pass a non-null activity, so this
            // safe call always reaches the renderer.
            0 -> activity?.renderApiSection(
                state = settingsState,
                primaryTitle = firstText,
                secondaryTitle = secondText,
                onPrimary = onFirst,
                onSecondary = onSecond,
                onTertiary = onThird,
                extra = onFourth
            )

            // This is the same activity renderer that SettingsPageLambda variant 0 calls, with
            // identical argument roles.
            1 -> activity?.renderApiModeList(
                state = settingsState,
                primaryTitle = firstText,
                secondaryTitle = secondText,
                onPrimary = onFirst,
                onSecondary = onSecond,
                onTertiary = onThird,
                extra = onFourth
            )

            else -> ActionDialog(
                dialogModel!!,
                title!!,
                message!!,
                buttonText!!,
                onFirst!!,
                onConfirm!!,
                onDismiss!!,
                onSecond!!
            )
        }
    }
}
