/*
 * Renders the developer settings screen in Compose from one function object whose screenId picks
 * which part to draw, while invoke only forwards to render. The parts nest: any id outside 0–8
 * wraps part 8 in the activity's theme, part 8 builds a Scaffold, and part 7 fills its top bar
 * through the activity. Parts 1 and 4 lay out columns of app and device details and of feature
 * flags. The other parts show a single string or the back button. Every part runs the same skip
 * check before composing anything.
 */
package app.devsettings.ui

import android.os.Build
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.compose
import at.billa.international.czech.R
import com.dorsalin.sdk.Dorsalin
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import kotlin.jvm.internal.Lambda

/**
 * Arity 2 matches the Composer and count that invoke receives. screenId is fixed per instance, so
 * each part of the screen is a separate instance, and the activity supplies strings, services and
 * the render helpers.
 */
class DeveloperSettingsScreenLambda(@JvmField val activity: DeveloperSettingsActivity, @JvmField val screenId: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The skip test masks count with 0xb (0b1011), so bit 2 is ignored. For example, count 2 or 6
     * can skip, while count 3 or 10 cannot. Skipping still needs composer.skipping to be true.
     */
    fun render(composer: Composer, count: Int) {
        // Both values are built on each call. The alignment is used only by the columns of parts 1
        // and 4, and the bare Modifier is also the base for part 3's semantics.
        val horizontalAlignment = Alignment.Start
        val modifier = Modifier
        // Ids outside 0–8, such as -1 or 9, all reach the else branch and draw the themed root.
        when (screenId) {
            0 -> {
                // Skip when the composer reports nothing changed
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        // On a skip the group ends here and render returns, so none of the string
                        // reads or calls below run on that pass.
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                // The text is read through activity.getString on each pass that is not skipped,
                // then handed to Text inside the group.
                val text = activity.getString(R.string.developer_settings_link)
                composer.compose(0) { Text(text) }
            }

            1 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                // Only the left and right sides get 8 dp here, while part 4 pads all four sides.
                val paddedModifier = modifier.padding(horizontal = 8.dp)
                composer.compose(0) { Column(paddedModifier, horizontalAlignment = horizontalAlignment) {
                // Both reads fail if the push dependency was never injected
                activity.appSolutionPush
                activity.appSolutionPush
                // A null cookie falls back to the config id fallback string, which is shown beside
                // the fixed label Synorio.
                val customerCookie = Dorsalin.customerCookie
                val cookieText = customerCookie
                    ?: stringResource(R.string.developer_settings_config_id_fallback)
                activity.renderLabeledItem("Synorio", cookieText)
                // Each of the seven rows in this column is followed by a divider except the last,
                // which gives six dividers.
                activity.renderDivider()
                val installIdLabel = stringResource(R.string.developer_settings_app_install_id)
                // The install id the app sends with its requests may be missing from the
                // preferences. It then reads as null and the same fallback text is shown.
                val appId = activity.sessionStore.sharedPrefs.getString("android_install_id", null)
                val installId = appId
                    ?: stringResource(R.string.developer_settings_config_id_fallback)
                activity.renderLabeledItem(installIdLabel, installId)
                activity.renderDivider()
                // Version and build are fixed text, and the build number equals the part of the
                // version after the dash.
                activity.renderLabeledItem(
                    stringResource(R.string.developer_settings_app_version),
                    "24.48.0-436864"
                )
                activity.renderDivider()
                activity.renderLabeledItem(
                    stringResource(R.string.developer_settings_app_build), "436864"
                )
                activity.renderDivider()
                activity.renderLabeledItem(
                    stringResource(R.string.developer_settings_app_name),
                    activity.applicationInfo.loadLabel(activity.packageManager).toString()
                )
                activity.renderDivider()
                val deviceModelLabel = stringResource(R.string.developer_settings_device_model)
                val deviceModel = Build.MODEL
                activity.renderLabeledItem(deviceModelLabel, deviceModel)
                activity.renderDivider()
                // The SDK level is shown as its decimal number, so an SDK_INT of 34 reads as 34.
                activity.renderLabeledItem(
                    stringResource(R.string.developer_settings_version),
                    Build.VERSION.SDK_INT.toString()
                )
                } }
            }

            2 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                // Screens 0, 2, 5 and 6 each show a single resource string through Text with
                // default styling.
                val text = activity.getString(R.string.developer_settings_toolbar_title)
                composer.compose(0) { Text(text) }
            }

            3 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                // Back button. Clicking runs DevSettingsCallback with id 0, and its test tag comes
                // from TestTagSemanticsLambda.cancelTag.
                composer.compose(0) {
                    IconButton(
                        { DevSettingsCallback(activity, 0).invoke() },
                        modifier.semantics(false, TestTagSemanticsLambda.cancelTag)
                    ) { DeveloperSettingsSectionLambda.icon.render() }
                }
            }

            4 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                val paddedModifier = modifier.padding(8.dp)
                composer.compose(0) { Column(paddedModifier, horizontalAlignment = horizontalAlignment) {
                // The order sets the layout: the title text comes first, then the flag list from
                // renderFeatureFlags, then the info text drawn by renderSectionHeader below the
                // flags.
                val featureTitle = activity.getString(R.string.developer_settings_enable_feature)
                activity.renderText(featureTitle)
                activity.renderFeatureFlags()
                val featureInfo = activity.getString(R.string.developer_settings_enable_feature_info)
                activity.renderSectionHeader(featureInfo)
                } }
            }

            5 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                val text = activity.getString(R.string.developer_settings_test_credentials_email)
                composer.compose(0) { Text(text) }
            }

            6 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                val text = activity.getString(R.string.developer_settings_test_credentials_password)
                composer.compose(0) { Text(text) }
            }

            7 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                // Part 7 has no content of its own, and the whole top bar comes from
                // activity.renderTopBar.
                composer.compose(0) { activity.renderTopBar() }
            }

            8 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                // Screen 8 passes screen 7 as the scaffold's top bar and the activity's content as
                // its body.
                composer.compose(0) {
                    // The nested part 7 gets count 0. Since 0 and 0xb is 0, not 2, it never takes
                    // the skip path.
                    Scaffold(topBar = { DeveloperSettingsScreenLambda(activity, 7).invoke(currentComposer, 0) }) { padding ->
                        activity.renderContent(padding)
                    }
                }
            }

            else -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer
                    if (skippingComposer.skipping) {
                        skippingComposer.skipToGroupEnd()
                        return
                    }
                }
                // This is the same pattern one level up: part 8 is invoked with count 0 inside
                // renderTheme. The chain therefore runs root, then 8, then 7, and the inner calls
                // never skip.
                composer.compose(0) { activity.renderTheme { DeveloperSettingsScreenLambda(activity, 8).invoke(currentComposer, 0) } }
            }
        }
    }

    /**
     * Compose reaches the object through this Function2 entry point, and count is passed through
     * unchanged for the skip check.
     */
    override fun invoke(composer: Composer, count: Int) {
        render(composer, count)
    }
}
