package app.devsettings.ui

import android.os.Build
import app.ui.components.ComposeSwitchLambda
import at.billa.international.czech.R
import app.ui.compose2.y_2
import com.dorsalin.sdk.Dorsalin
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import kotlin.jvm.internal.Lambda
import app.ui.lambdas5.ia_2
import app.ui.lambdas5.o6_2
import app.ui.lambdas5.z3_2
import t0.n_2
import t0.r_2

/**
 * Composable body chosen by screenId. The entry is the else branch, which wraps screen 8 in
 * renderTheme. Screen 8 nests screen 7, which draws the scaffold. Screens 0–6 are the pieces
 * placed inside it.
 */
class DeveloperSettingsScreenLambda(@JvmField val activity: DeveloperSettingsActivity, @JvmField val screenId: Int) : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
    /**
     * The skip test masks count with 0xb (0b1011), so bit 2 is ignored. For example, count 2 or 6
     * can skip, while count 3 or 10 cannot. Skipping still needs D() to be true.
     */
    fun render(composer: n_2, count: Int) {
        val horizontalAlignment = f1.a_2.m
        val modifier = f1.m_2.b
        when (screenId) {
            0 -> {
                // Skip when the composer reports nothing changed
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val text = activity.getString(R.string.developer_settings_link)
                ia_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }

            1 -> {
                // Same skip test as screen 0. Each branch repeats it because each branch returns
                // early on its own.
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val paddedModifier = androidx.compose.foundation.layout.a_2.o(modifier, 8, 3)
                val composerImpl = composer as r_2
                composerImpl.X(-483455358)
                val measurePolicy = y_2.a(c0.l_2.c, horizontalAlignment, composerImpl)
                composerImpl.X(-1323940314)
                val compoundKeyHash = composerImpl.P
                val localMap = composerImpl.q()
                val nodeFactory = a2.l_2.b
                val content = androidx.compose.ui.layout.a_2.k(paddedModifier)
                // Any applier other than t0.e_2 ends in an exception here, after t1() runs. No
                // node is created in that case.
                if (composerImpl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                // Create the column node or reuse the existing one
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, measurePolicy, a2.l_2.f)
                aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
                val setCompositeKeyHash = a2.l_2.i
                // The key hash is written only when inserting or when the stored value differs, so
                // an unchanged node is not touched.
                if (composerImpl.O || composerImpl.M() != compoundKeyHash) {
                    rm.d_2.t(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                rm.d_2.x(composerImpl, content, composerImpl, 0, 2058660585)
                // Both reads fail if the push dependency was never injected
                activity.appSolutionPush
                activity.appSolutionPush
                // customerCookie can be null. It then falls back to the shared config-id fallback
                // string.
                val customerCookie = Dorsalin.customerCookie
                // The group opened by X is closed by v(false) on both paths, so it stays balanced
                // whether or not the fallback is read.
                composerImpl.X(2087175745)
                val cookieText = customerCookie
                    ?: p1.b_2.R(R.string.developer_settings_config_id_fallback, composerImpl)
                composerImpl.v(false)
                DeveloperSettingsActivity.renderInfoRow(activity, "Synorio", cookieText, composerImpl, 512)
                DeveloperSettingsActivity.renderDivider(activity, composerImpl, 8)
                val installIdLabel = p1.b_2.R(R.string.developer_settings_app_install_id, composerImpl)
                // APP_ID_KEY may be missing from the preferences. It then reads as null and the
                // same fallback text is shown.
                val appId = activity.debugInformationSharedPrefs.preferences.getString("APP_ID_KEY", null)
                composerImpl.X(2087176072)
                val installId = appId
                    ?: p1.b_2.R(R.string.developer_settings_config_id_fallback, composerImpl)
                composerImpl.v(false)
                DeveloperSettingsActivity.renderInfoRow(activity, installIdLabel, installId, composerImpl, 512)
                DeveloperSettingsActivity.renderDivider(activity, composerImpl, 8)
                // Version and build are literals, not read from the package. The build "436864"
                // repeats the part after the dash in the version, so the two must change together.
                DeveloperSettingsActivity.renderInfoRow(
                    activity,
                    p1.b_2.R(R.string.developer_settings_app_version, composerImpl),
                    "24.48.0-436864", composerImpl, 560
                )
                DeveloperSettingsActivity.renderDivider(activity, composerImpl, 8)
                DeveloperSettingsActivity.renderInfoRow(
                    activity,
                    p1.b_2.R(R.string.developer_settings_app_build, composerImpl), "436864",
                    composerImpl, 512
                )
                DeveloperSettingsActivity.renderDivider(activity, composerImpl, 8)
                // The app name is the label from the package manager, so it follows the installed
                // manifest and locale.
                DeveloperSettingsActivity.renderInfoRow(
                    activity,
                    p1.b_2.R(R.string.developer_settings_app_name, composerImpl),
                    activity.applicationInfo.loadLabel(activity.packageManager).toString(), composerImpl, 512
                )
                DeveloperSettingsActivity.renderDivider(activity, composerImpl, 8)
                val deviceModelLabel = p1.b_2.R(R.string.developer_settings_device_model, composerImpl)
                val deviceModel = Build.MODEL
                DeveloperSettingsActivity.renderInfoRow(activity, deviceModelLabel, deviceModel, composerImpl, 512)
                DeveloperSettingsActivity.renderDivider(activity, composerImpl, 8)
                // The API level is shown as a plain integer string.
                DeveloperSettingsActivity.renderInfoRow(
                    activity,
                    p1.b_2.R(R.string.developer_settings_version, composerImpl),
                    Build.VERSION.SDK_INT.toString(), composerImpl, 512
                )
                // Closes the column groups and node opened above. Every path that reached a0()
                // must reach this call, or the group count goes out of balance.
                rm.d_2.y(composerImpl, false, true, false, false)
            }

            2 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                // Screens 0, 2, 5 and 6 each show a single resource string through ia_2.b with
                // default styling.
                val text = activity.getString(R.string.developer_settings_toolbar_title)
                ia_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }

            3 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                // Back button. Clicking runs DeveloperSettingsClickLambda with id 0, and its
                // semantics come from DeveloperSettingsSemantics.backButton.
                z3_2.a(
                    DeveloperSettingsClickLambda(activity, 0),
                    g2.l_2.a(modifier, false, DeveloperSettingsSemantics.backButton),
                    false, null, TransitionSpecs.backIcon, composer, 24576, 12
                )
            }

            4 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, 8)
                val composerImpl = composer as r_2
                composerImpl.X(-483455358)
                val measurePolicy = y_2.a(c0.l_2.c, horizontalAlignment, composerImpl)
                composerImpl.X(-1323940314)
                val compoundKeyHash = composerImpl.P
                val localMap = composerImpl.q()
                val nodeFactory = a2.l_2.b
                val content = androidx.compose.ui.layout.a_2.k(paddedModifier)
                if (composerImpl.a !is t0.e_2) {
                    aa.a_2.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                aa.a_2.b2(composerImpl, measurePolicy, a2.l_2.f)
                aa.a_2.b2(composerImpl, localMap, a2.l_2.e)
                val setCompositeKeyHash = a2.l_2.i
                if (composerImpl.O || composerImpl.M() != compoundKeyHash) {
                    rm.d_2.t(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash)
                }
                rm.d_2.x(composerImpl, content, composerImpl, 0, 2058660585)
                // Order is title, the flag switches, then the explanatory text below them.
                val featureTitle = activity.getString(R.string.developer_settings_enable_feature)
                activity.renderText(64, composerImpl, featureTitle)
                activity.renderFeatureFlags(composerImpl, 8)
                val featureInfo = activity.getString(R.string.developer_settings_enable_feature_info)
                activity.renderSectionHeader(64, composerImpl, featureInfo)
                rm.d_2.y(composerImpl, false, true, false, false)
            }

            5 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val text = activity.getString(R.string.developer_settings_test_credentials_email)
                ia_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }

            6 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                val text = activity.getString(R.string.developer_settings_test_credentials_password)
                ia_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }

            7 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                activity.renderScaffold(composer, 8)
            }

            8 -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                // Screen 8 passes screen 7 as the scaffold body and ComposeSwitchLambda id 14 as a
                // second slot. Each slot has its own fixed key.
                o6_2.b(
                    null, null, h6.h_2.n(composer, -1252492397, DeveloperSettingsScreenLambda(activity, 7)), null, null, null, 0, false, null, false,
                    null, 0.0f, 0L, 0L, 0L, 0L, 0L, h6.h_2.n(composer, 569892922, ComposeSwitchLambda(activity, 14)), composer, 384, 12582912,
                    131067
                )
            }

            else -> {
                if ((count and 0xb) == 2) {
                    val skippingComposer = composer as r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                // Any screenId other than 0–8 lands here, for example 9 or -1. This is the branch
                // that starts the theme, then screen 8, then screen 7 chain.
                activity.renderTheme(h6.h_2.n(composer, 241738808, DeveloperSettingsScreenLambda(activity, 8)), composer, 70)
            }
        }
    }

    override fun invoke(composer: n_2, count: Int) {
        render(composer, count)
    }
}
