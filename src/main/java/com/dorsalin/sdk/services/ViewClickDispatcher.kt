/*
 * Routes a view click to a behaviour chosen by the integer actionType given at construction,
 * casting the stored target to the type that behaviour needs. Values 0 through 20 each have their
 * own branch, and every other value, negative ones included, falls to the final branch. Each
 * branch uses an unchecked cast, so whoever builds a dispatcher must pair each actionType with a
 * target of the matching type, or the click throws ClassCastException. The only state kept between
 * clicks is the consent listener used by action 19.
 */
package com.dorsalin.sdk.services

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.f1_2

import at.billa.international.czech.R

import com.dorsalin.sdk.view.InAppMessageSlideIn
import com.google.android.material.datepicker.f0_2
import com.google.android.material.datepicker.v_2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.fragment.g_2
import com.lansano.otpublishers.headless.UI.fragment.s_2
import com.lansano.otpublishers.headless.UI.fragment.t_2

import digital.riag.appsolution.articlepage.presentation.articlepage.ArticlePageActivity
import digital.riag.appsolution.articlepage.presentation.myproducts.MyProductsActivity
import digital.riag.appsolution.articlesearch.presentation.ArticleSearchActivity
import digital.riag.appsolution.checkout.presentation.addaddress.CheckoutAddAddressFragment
import digital.riag.appsolution.common.view.FullscreenImageViewerActivity
import digital.riag.appsolution.contentpage.presentation.ContentPageActivity
import digital.riag.appsolution.dorsalin.AppInboxActivity
import digital.riag.appsolution.tabpage.presentation.TabPageActivity

import app.articlefilter.ArticleFilterFragment
import browser.BrowserLauncher
import callbacks.ActivityCallback
import compat.ColorCompat
import app.billa.ConsentEventListener
import app.billa.ConsentManager
import app.billa.OneTrustStartCallback
import app.contentpage.ContentPageFragment
import app.contentpage.ContentPageLogoutCoroutine
import app.contentpage.VoucherViewModel
import coroutine.CoroutineBuilders
import filtering.FilterActions
import app.flow.BaseActivity
import app.payment.ui.BasePaymentFragment
import textinput.ClearTextDelegate
import textinput.EndIconDelegate
import textinput.PasswordToggleDelegate
import tracking.FilterEvent
import uievent.ConsentEvent

/**
 * Click listener that routes a click to [target] according to [actionType].
 */
class ViewClickDispatcher(
    val target: Any,
    val actionType: Int
) : View.OnClickListener {
    /**
     * Registered by action 19. It stays null until the first such click and then blocks later
     * registrations. It belongs to this dispatcher instance, so a separately built dispatcher
     * starts with null again.
     */
    private var consentListener: ConsentEventListener? = null

    /**
     * Most branches ignore the view; actions 0 and 1 pass it on, and action 20 dereferences it
     * with !!.
     */
    override fun onClick(view: View?) {
        when (actionType) {
            // Actions 0 and 1 delegate to static helpers; action 0 needs a Context as target.
            0 -> DefaultAppInboxProvider.a(target as Context, view)
            1 -> InAppMessageSlideIn.b(target as InAppMessageSlideIn, view)
            2 -> { 
                val picker = target as v_2
                // j0 is enabled only when u(), cast to f0_2, has a non-null u; h0 is then toggled
                // before its new state is handed on.
                picker.j0.setEnabled((picker.u() as f0_2).u != null)
                picker.h0.toggle()
                // W flips between 1 and 0: 0 becomes 1, 1 becomes 0, and any other value, such as
                // 5, becomes 1.
                picker.W = if (picker.W != 1) 1 else 0
                // A receives h0 after the toggle, so it sees the new state, and y runs last.
                picker.A(picker.h0)
                picker.y()
            }
            3 -> {
                val delegate = target as ClearTextDelegate
                val editText: EditText? = delegate.editText
                // With no EditText attached the click does nothing, and refreshState is not called
                // either.
                if (editText != null) {
                    val text: Editable? = editText.text
                    // A null Editable means nothing is cleared, but refreshState still runs.
                    text?.clear()
                    delegate.refreshState()
                }
            }
            4 -> {
                (target as EndIconDelegate).handleClick()
            }
            5 -> {
                val delegate = target as PasswordToggleDelegate
                val editText: EditText? = delegate.editText
                if (editText != null) {
                    // The cursor end is read before the transformation method changes so it can be
                    // restored afterwards; it is -1 when the field has no selection, and the check
                    // below skips that case.
                    val selectionEnd = editText.selectionEnd
                    val current: EditText? = delegate.editText
                    // A field masked by PasswordTransformationMethod is unmasked by setting null.
                    // Any other method, including none, is replaced with the shared mask instance,
                    // so repeated clicks alternate.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        delegate.editText!!.transformationMethod = null
                    } else {
                        delegate.editText!!.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        delegate.editText!!.setSelection(selectionEnd)
                    }
                    delegate.refreshState()
                }
            }
            6 -> {
                val fragment = target as g_2
                // Consent is stored from the switch's current checked state before any styling, so
                // the stored value matches the status the UI event reports below.
                fragment.T.updateVendorConsent("general", fragment.Z, fragment.V.isChecked)
                // The checked case leaves all styling to u.
                if (fragment.V.isChecked) {
                    fragment.u(fragment.V)
                } else {
                    // When the switch is unchecked, its track and thumb are tinted with the colour
                    // strings f0 and e0 if they are set, and with the default colour resources
                    // otherwise; Color.parseColor throws IllegalArgumentException on a malformed
                    // string.
                    val compat: SwitchCompat = fragment.V
                    val trackDrawable: Drawable?
                    val trackColor: Int
                    if (fragment.f0 != null) {
                        trackDrawable = compat.trackDrawable
                        trackColor = Color.parseColor(fragment.f0)
                    } else {
                        trackDrawable = compat.trackDrawable
                        trackColor = ColorCompat.getColor(fragment.S, R.color.light_greyOT)
                    }
                    trackDrawable!!.setTint(trackColor)
                    val thumbColorString: String? = fragment.e0
                    val thumbDrawable: Drawable? = compat.thumbDrawable
                    val thumbColor: Int
                    if (thumbColorString != null) {
                        thumbColor = Color.parseColor(fragment.e0)
                    } else {
                        thumbColor = ColorCompat.getColor(fragment.S, R.color.contentTextColorOT)
                    }
                    thumbDrawable!!.setTint(thumbColor)
                }
                // optString does not throw when VendorCustomId is absent, so the event is still
                // built.
                val vendorId = fragment.U.optString("VendorCustomId")
                val event = ConsentEvent(15)
                event.vendorId = vendorId
                // consentStatus mirrors the switch: 1 when checked, 0 when not.
                event.consentStatus = if (fragment.V.isChecked) 1 else 0
                event.vendorMode = "general"
                val listener = fragment.m0
                // Without a listener the event is dropped and only an error is logged.
                if (listener != null) {
                    listener.a(event)
                } else {
                    OTLogger.b(
                        "OneTrust",
                        6,
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
            }
            7 -> {
                (target as s_2).n()
            }
            8 -> {
                val fragment = target as t_2
                // n() always runs first; the callback is then given 6 only if one is set.
                fragment.n()
                val callback = fragment.V
                if (callback != null) {
                    callback.g(6)
                }
            }
            // Actions 9, 11, 12, 13, 14, 15 and 17 and the fallback branch all call d() on an
            // activity's back-press dispatcher; the fragment cases reach it through
            // requireActivity(), which throws IllegalStateException when the fragment is not
            // attached.
            9 -> {
                (target as ArticlePageActivity).onBackPressedDispatcher.d()
            }
            10 -> {
                val fragment = target as ArticleFilterFragment
                // The reset is tracked before the filters are actually reset.
                fragment.track(FilterEvent.ResetFilter, null)
                FilterActions.resetFilters(fragment.viewModel())
            }
            11 -> {
                (target as MyProductsActivity).onBackPressedDispatcher.d()
            }
            12 -> {
                (target as ArticleSearchActivity).onBackPressedDispatcher.d()
            }
            13 -> {
                (target as CheckoutAddAddressFragment).requireActivity().onBackPressedDispatcher.d()
            }
            14 -> {
                (target as BasePaymentFragment).requireActivity().onBackPressedDispatcher.d()
            }
            15 -> {
                (target as BaseActivity).onBackPressedDispatcher.d()
            }
            // Action 16 finishes the viewer directly instead of going through the back-press
            // dispatcher.
            16 -> {
                (target as FullscreenImageViewerActivity).finish()
            }
            17 -> {
                (target as ContentPageActivity).onBackPressedDispatcher.d()
            }
            18 -> {
                val fragment = target as ContentPageFragment
                val viewModel: VoucherViewModel = fragment.viewModel()
                // ContentPageLogoutCoroutine, built for the fragment's view model, is handed to
                // launchDefault together with a value that f1_2.f derives from the same view
                // model.
                CoroutineBuilders.launchDefault(
                    f1_2.f(viewModel),
                    null,
                    0,
                    ContentPageLogoutCoroutine(viewModel, null),
                    3
                )
            }
            19 -> {
                val activity = target as AppInboxActivity
                val manager: ConsentManager = activity.dataPolicyManager
                // Both callbacks are built anew on every click, but the listener below keeps only
                // the callback from the first click.
                val callback = ActivityCallback(activity, 9)
                val startCallback = OneTrustStartCallback(manager, activity, 1)
                // Every click calls startSDK again. A ConsentEventListener is added only once, on
                // the first click. The listener is added after startSDK is called.
                manager.oneTrustSdk.startSDK(
                    "cdn.cookielaw.org",
                    "YOUR_ONETRUST_APP_ID",
                    "CZ",
                    manager.sdkParams,
                    startCallback
                )
                if (consentListener == null) {
                    val listener = ConsentEventListener(manager, callback)
                    consentListener = listener
                    manager.oneTrustSdk.addEventListener(listener)
                }
            }
            20 -> {
                val button = target as Button
                // The browser opens with the clicked view's context, while the link and its label
                // come from the target button's context; a null view throws NullPointerException
                // here.
                val context = view!!.context
                val link = button.context.getString(R.string.map_temporarilyClosedMoreInfoLink)
                BrowserLauncher.openUrl(
                    context,
                    link,
                    button.context.getString(R.string.map_temporarilyClosedMoreInfoButton)
                )
            }
            else -> {
                (target as TabPageActivity).onBackPressedDispatcher.d()
            }
        }
    }
}
