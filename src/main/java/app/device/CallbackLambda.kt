/*
 * One callback class serves many unrelated screens: invoke(Any?) switches on the fixed kind, casts
 * p1 and target to the types that kind expects, and either acts inline or hands off to a typed
 * helper (invoke(String), putExtras, onClick, observeLifecycle, applySemantics). Each helper
 * switches on kind again, and its else branch serves the one remaining kind routed to it, so kind
 * and target type must always be paired as the branches expect. A mismatched pair fails with
 * ClassCastException. Most kinds return Unit, while kinds 25 to 28 and any unlisted kind return a
 * computed value.
 */
package app.device

import android.content.Intent
import android.net.Uri
import android.os.VibrationEffect
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import b3.f_2
import b3.g_2
import codes.CodeFragment
import com.dorsalin.sdk.Dorsalin
import checkout.PlaceOrderJob
import digital.riag.appsolution.checkout.presentation.payment.PaymentAndOrderFragment
import digital.riag.appsolution.checkout.presentation.paymentmethods.payolution.PayolutionFragment
import digital.riag.appsolution.digitalwallet.presentation.giftcard.AddGiftCardFragment
import digital.riag.appsolution.models.response.MessageType
import elements.ContentElement
import elements.LabeledElement
import app.content.Headline
import app.content.ImageSlider
import g2.t_2
import g2.w_2
import giftcard.AddGiftCardSubmitJob
import haptics.HapticFeedback
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import app.model.CodeVoucher
import app.model.DistributionType
import app.model.Image
import app.model.Link
import models.LinkTarget
import models.ServiceOption
import models.Voucher
import models.VoucherList
import app.auth2.o_2
import o2.a0_2
import o6.h_2
import orders.Order
import payments.PaymentEvent
import payment.PaymentMethod
import payolution.PayolutionResultJob
import melterio.LoadPlasticCardInfoCoroutine
import melterio.MelteRioFragment
import push.PushTokenHandler
import search.SearchField
import selection.SelectableItem
import t0.g1_2
import t0.y2_2
import z5.j0_2

/** Shared one-argument callback; [kind] selects which behaviour runs against [target]. */
class CallbackLambda(val target: Any?, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Each branch casts p1 before using it, so the argument type is fixed by kind. Branches
     * without an explicit return fall through to the Unit at the end.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 reads fields of the f_2 argument, the g_2 target and the argument's c
                // object, and passes them in pairs to aa.a_2.y1 and aa.a_2.z1 in the order shown.
                val scope = p1 as f_2
                val reference = target as g_2
                aa.a_2.y1(scope.e, reference.e)
                aa.a_2.y1(scope.g, reference.e)
                val parent = scope.c
                aa.a_2.z1(scope.d, parent.b)
                aa.a_2.z1(scope.f, parent.d)
            }

            1 -> {
                val order = p1 as Order
                val fragment = target as PaymentAndOrderFragment
                // The try covers both fetching the view model and starting PlaceOrderJob. Any
                // Exception is handed to nq.c_2.a.j with a message instead of propagating, and the
                // branch still returns Unit.
                try {
                    val viewModel = fragment.viewModel()
                    o_2.t0(viewModel.viewModelScope, null, 0, PlaceOrderJob(viewModel, order, null), 3)
                } catch (e: Exception) {
                    nq.c_2.a.j(e, "safe called with exception: ")
                }
            }

            2 -> {
                val event = p1 as PaymentEvent
                val fragment = target as PayolutionFragment
                // Unlike kind 1, this uses j0_2.F on the fragment's lifecycle rather than a view
                // model scope, and has no exception guard.
                o_2.t0(j0_2.F(fragment.lifecycle), null, 0, PayolutionResultJob(fragment, event, null), 3)
            }

            // Kinds 3, 4, 8, 9, 10 and 13 go to applySemantics. Kind 13 reaches its else branch.
            3 -> applySemantics(p1 as w_2)

            4 -> applySemantics(p1 as w_2)

            // Kind 5 ignores p1 and passes only the target.
            5 -> j1.f_2.a(target as j1.f_2)

            6 -> observeLifecycle(p1 as LifecycleOwner)

            7 -> observeLifecycle(p1 as LifecycleOwner)

            8 -> applySemantics(p1 as w_2)

            9 -> applySemantics(p1 as w_2)

            10 -> applySemantics(p1 as w_2)

            // Kinds 11 and 17 share putExtras. Kind 17 takes its else branch.
            11 -> putExtras(p1 as Intent)

            12 -> {
                val state = p1 as h_2
                val ratioState = target as g1_2
                val result = state.b
                // Width is converted to Float first, so this is float division: 300 by 200 gives
                // 1.5. A zero height yields Infinity, or NaN when both are zero, rather than an
                // exception.
                val aspectRatio = result.a.intrinsicWidth.toFloat() / result.a.intrinsicHeight
                (ratioState as y2_2).h(aspectRatio)
            }

            13 -> applySemantics(p1 as w_2)

            // Kinds 14 and 16 route the string to the overload below.
            14 -> invoke(p1 as String)

            // Kinds 15, 20, 21 and 23 go to onClick. Only kind 21 reads the view.
            15 -> onClick(p1 as View)

            16 -> invoke(p1 as String)

            17 -> putExtras(p1 as Intent)

            18 -> {
                // Any boxed number is accepted. toInt truncates, so 2.7 becomes 2.
                val value = (p1 as Number).toInt()
                val item = target as SelectableItem
                item.callbacks.onSelected(item, value)
            }

            19 -> {
                val newTerm = p1 as a0_2
                // A term whose newTerm.a.u is 76 characters or longer is dropped without calling
                // onTermChange.
                if (newTerm.a.u.length <= 75) {
                    (target as SearchField).onTermChange(newTerm)
                }
            }

            20 -> onClick(p1 as View)

            21 -> onClick(p1 as View)

            22 -> {
                val uri = p1 as Uri?
                @Suppress("UNCHECKED_CAST")
                val callback = target as ValueCallback<Array<Uri>?>
                // A null Uri is delivered as null rather than an empty array. Otherwise the
                // callback gets a one-element array.
                callback.onReceiveValue(if (uri != null) arrayOf(uri) else null)
            }

            23 -> onClick(p1 as View)

            24 -> {
                // The duration is in milliseconds, and -1 equals
                // VibrationEffect.DEFAULT_AMPLITUDE.
                val duration = (p1 as Number).toLong()
                val haptics = target as HapticFeedback
                haptics.vibrator.vibrate(VibrationEffect.createOneShot(duration, -1))
            }

            // The identity check lets a collection that contains itself print a placeholder
            // instead of recursing into its own toString. A null element prints "null".
            25 -> return if (p1 === target as AbstractCollection<*>) "(this Collection)" else p1.toString()

            26 -> {
                // Key and value are checked separately by identity, so an entry whose value is the
                // map itself renders as "k=(this Map)".
                val entry = p1 as Map.Entry<*, *>
                val map = target as AbstractMap<*, *>
                val key = entry.key
                val builder = StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                val value = entry.value
                return builder.append(if (value !== map) value.toString() else "(this Map)").toString()
            }

            27 -> {
                val projection = p1 as KTypeProjection
                // A null variance marks a star projection, which renders as "*".
                val variance = projection.variance ?: return "*"
                val type = projection.type
                // A TypeReference is rendered through c(true), and any other type through
                // toString. An OUT projection of a type rendered "A" becomes "out A".
                val typeString = (type as? TypeReference)?.c(true) ?: type.toString()
                return when (variance) {
                    KVariance.INVARIANT -> typeString
                    KVariance.IN -> "in ".plus(typeString)
                    KVariance.OUT -> "out ".plus(typeString)
                }
            }

            28 -> {
                val name = p1 as FqName
                return EmptyPackageFragmentDescriptor((target as NotFoundClasses).b, name)
            }

            else -> {
                // This branch handles kind 29 and any value not listed above.
                val descriptor = p1 as ModuleDescriptor
                return descriptor.p().g((target as KotlinBuiltIns).u())
            }
        }
        return Unit
    }

    /**
     * Kind 14 submits s through AddGiftCardSubmitJob on the gift card view model's scope. Every
     * other kind treats s as a new token for Dorsalin, together with the handler's context.
     */
    operator fun invoke(s: String) {
        when (kind) {
            14 -> {
                val viewModel = AddGiftCardFragment.viewModelOf(target as AddGiftCardFragment)
                o_2.t0(viewModel.viewModelScope, null, 0, AddGiftCardSubmitJob(viewModel, s, null), 3)
            }

            else -> {
                val context = (target as PushTokenHandler).context
                Dorsalin.handleNewToken(context, s)
            }
        }
    }

    /**
     * Adds the extras the next screen reads.
     */
    fun putExtras(intent: Intent) {
        when (kind) {
            11 -> intent.putExtra("EXTRA_IMAGE_URL", (target as Image).asset.url)

            else -> {
                // Only code, style and validUntil are copied from the CodeVoucher into a Voucher
                // typed "CodeVoucher". The list is wrapped with 0 as its second argument.
                intent.putExtra("HIDE_MENU", true)
                val voucher = target as CodeVoucher
                val code = voucher.code
                val validUntil = voucher.validUntil
                val style = voucher.style
                val vouchers = o_2.v0(
                    Voucher(null, code, null, "CodeVoucher", style, validUntil = validUntil),
                )
                intent.putExtra("VOUCHER", VoucherList(vouchers, 0))
            }
        }
    }

    /**
     * Kind 23 and any kind without its own branch reload the WebView target.
     */
    fun onClick(view: View) {
        when (kind) {
            15 -> {
                val viewModel = (target as MelteRioFragment).viewModel()
                o_2.t0(viewModel.viewModelScope, null, 0, LoadPlasticCardInfoCoroutine(viewModel, null), 3)
            }

            20 -> {
                val fragment = target as CodeFragment
                fragment.viewModel().select(ca.f_2.G0(fragment, "CODENAME"), true)
            }

            21 -> {
                val link = target as Link
                // Only LinkTarget.WEBVIEW sets the flag. Every other target passes false alongside
                // the URL and title.
                val openInWebView = link.target == LinkTarget.WEBVIEW
                val context = view.context
                cc.b_2.G1(context, link.url, openInWebView, link.title, 8)
            }

            else -> (target as WebView).reload()
        }
    }

    /**
     * Kinds 6 and 7 differ only in the integer, 1 or 2, given to the a_2 observer together with
     * the target.
     */
    fun observeLifecycle(owner: LifecycleOwner) {
        when (kind) {
            6 -> owner.lifecycle.addObserver(
                com.lansano.otpublishers.headless.UI.Helper.a_2(
                    target as com.lansano.otpublishers.headless.UI.Helper.c_2,
                    1,
                ),
            )

            else -> owner.lifecycle.addObserver(
                com.lansano.otpublishers.headless.UI.Helper.a_2(
                    target as com.lansano.otpublishers.headless.UI.Helper.c_2,
                    2,
                ),
            )
        }
    }

    /**
     * Kinds 3, 4, 10 and 13 build a string tag and pass it to t_2.h. Kinds 8 and 9 write through
     * g2.j_2.k instead.
     */
    fun applySemantics(receiver: w_2) {
        when (kind) {
            // A payment method code "card" yields "paymentMethod_card".
            3 -> t_2.h(receiver, "paymentMethod_" + (target as PaymentMethod).code)

            // The MessageType contributes its toString to the tag.
            4 -> t_2.h(receiver, "notificationView_" + (target as MessageType))

            8 -> {
                val element = target as ContentElement
                if (element is LabeledElement) {
                    // Elements that are not LabeledElement get nothing here. A null label is
                    // written as an empty string.
                    val label = element.label ?: ""
                    (receiver as g2.j_2).k(g2.r_2.E, label)
                }
            }

            9 -> {
                (receiver as g2.j_2).k(g2.r_2.i, Unit)
                t_2.f(receiver, (target as Headline).text)
            }

            10 -> {
                val slider = target as ImageSlider
                var tag = "contentPageImageSlider"
                // The tag gains an image name only for zero or one image. With two or more images
                // it stays "contentPageImageSlider", and an empty list gives a null name.
                if (slider.images.size <= 1) {
                    val image = xm.f_2.o1(slider.images) as Image?
                    tag = cc.b_2.m1("contentPageImageSlider", image?.name, "")
                }
                t_2.h(receiver, tag)
            }

            else -> {
                // The target may be null here, which gives "serviceBanner". The when is used as a
                // value, so a new DistributionType constant must be added here or the code will
                // not compile.
                val option = target as ServiceOption?
                val tag = when (option?.distributionType) {
                    null -> "serviceBanner"
                    DistributionType.DELIVERY -> "serviceBannerDeliveryOption"
                    DistributionType.CLICK_AND_COLLECT -> "serviceBannerVelraLixOption"
                }
                t_2.h(receiver, tag)
            }
        }
    }
}
