/*
 * Bundles many unrelated UI callbacks into one zero-argument function object. The constructor
 * fixes a kind and two untyped arguments, and each call to invoke casts them to what that kind
 * expects and carries out one action. Most kinds forward a captured value to a captured callback,
 * start a coroutine in a given scope, open a link or start an activity by explicit class name.
 * Kind 5 is the only one that returns a computed Boolean rather than Unit. No state is kept
 * between calls, so an instance may be invoked again, and an argument of the wrong type for its
 * kind fails with a ClassCastException when invoked.
 */
package app.article.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import app.addaddress.AddressSearchIntents
import app.article.ui.ArticleIntentConfigurer
import app.article.ui.ArticleTextCoroutine
import app.article.ui.ListStateCoroutine
import app.velralix.StoreAddress
import app.velralix.StoreListUI
import app.content.AccountWidgetLoggedOut
import app.content.ArticleItem
import app.content.LoyaltyCardLoggedOut
import devsettings.DeveloperSettingsState
import app.devsettings.state.StateSetterLambda
import app.devsettings.ui.CartDeletionToastCoroutine
import app.flow.PaymentSheetContent
import app.flow.SuccessState
import app.model.AddressType
import app.model.Article
import app.model.Barcode
import app.model.ButtonModel
import app.model.CartAddress
import app.model.CartItem
import app.model.DistributionType
import app.model.Link
import app.model.ViewModelLambda
import app.model.Voucher
import app.order.OrderSummary
import melterio.MelteRioFragment
import search.CategoryItem
import app.shoppinglist.ShoppingListFragment
import storefinder.StoreUiModel
import app.styles.AddressState
import app.styles.CartStateCollector
import app.styles.DeliveryAddressViewModel
import app.ui.components.ArticleTable
import app.device.CallbackLambda
import app.ui.lambdas.IntentLambdas
import app.ui.lambdas2.ListState
import app.ui2.ArticleText
import app.ui2.VoucherIntentLambda
import app.util.AppUtils
import app.util.DeeplinkNavigator
import at.billa.international.czech.R
import com.google.android.material.datepicker.b_2
import com.google.android.material.datepicker.f0_2
import com.google.android.material.datepicker.h0_2
import com.google.android.material.datepicker.u_2
import com.google.android.material.datepicker.v_2
import digital.riag.appsolution.checkout.presentation.addressselection.AddressSelectionFragment
import digital.riag.appsolution.checkout.presentation.orderconfirmation.OrderConfirmationFragment
import digital.riag.appsolution.velralix.presentation.storeselection.VelraLixStoreSelectionFragment
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import digital.riag.appsolution.models.ecom.request.PaymentMethodTypeRequestDTO
import digital.riag.appsolution.shoppinglist.presentation.categories.CategoriesActivity
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import payment.PaymentMethod
import payment.PaymentMethodAdditionalInfo
import payment.PaymentMethodsUI
import payment.invoice.DateSelectedListener

/** Callback actions; [kind] selects what is done with [arg1] and [arg2]. */
internal class ActionLambda(
    private val kind: Int,
    private val arg1: Any?,
    private val arg2: Any?,
) : kotlin.jvm.internal.Lambda<Any?>(0), () -> kotlin.Any? {

    /**
     * Dispatches on kind, and any value outside 0 to 28, negative ones included, reaches the else
     * branch. Every branch ends in its own return, so no kind runs into another.
     */
    override fun invoke(): Any {
        when (kind) {
            // Hands the barcode in arg2 to the callback in arg1; kinds 3, 6, 22, 24 and 28 repeat
            // this forward-one-value shape with other types.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (arg1 as kotlin.jvm.functions.Function1<Barcode, kotlin.Unit>)
                    .invoke(arg2 as Barcode)
                return kotlin.Unit
            }

            // Starts ArticleTextCoroutine in the scope given as arg1 and returns at once without
            // waiting; the job is cancelled along with that scope.
            1 -> {
                (arg1 as CoroutineScope).launch(
                    block = ArticleTextCoroutine(arg2 as ArticleText, null),
                )
                return kotlin.Unit
            }

            // Same as kind 1, but ListStateCoroutine is run for a ListState.
            2 -> {
                (arg1 as CoroutineScope).launch(
                    block = ListStateCoroutine(arg2 as ListState, null),
                )
                return kotlin.Unit
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                (arg1 as kotlin.jvm.functions.Function1<String?, kotlin.Unit>)
                    .invoke(arg2 as String?)
                return kotlin.Unit
            }

            // A null state or an address that is complete and saved takes the else branch. Only a
            // half address or an unsaved one leads to navigateToAddAddress.
            4 -> {
                val state = arg1 as AddressState?
                if (state != null &&
                    (state.selectedAddressIsHalfAddress || state.selectedAddressIsNotSaved)
                ) {
                    val activity = arg2 as AddressSelectionFragment
                    var parcelableAddress: CartAddress? = null
                    val cartAddress = state.cart.deliveryAddress
                    // With no delivery address on the cart, null is passed on as the address.
                    if (cartAddress != null) {
                        parcelableAddress = cartAddress.toCartAddress()
                    }
                    // The already-in-address-book flag is read from
                    // deliveryAddressIsBillingAddress, and a null there counts as false.
                    val addressAlreadyExistsInAddressBook =
                        state.deliveryAddressIsBillingAddress ?: false
                    activity.navigateToAddAddress(
                        AddressType.DELIVERY_ADDRESS_IN_CART,
                        parcelableAddress,
                        addressAlreadyExistsInAddressBook,
                    )
                } else {
                    // Otherwise CartStateCollector runs in the view model's own scope, so the work
                    // outlives this click but not the view model.
                    val activity = arg2 as AddressSelectionFragment
                    val deliveryAddressViewModel: DeliveryAddressViewModel =
                        activity.getAddressViewModel()
                    deliveryAddressViewModel.viewModelScope.launch(
                        block = CartStateCollector(deliveryAddressViewModel, null),
                    )
                }
                return kotlin.Unit
            }

            // Returns true when the flag state is set or the list holds at most two entries. For
            // example, three entries with the flag false give false, while two entries give true
            // whatever the flag.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                return (arg2 as MutableState<Boolean>).value ||
                    (arg1 as List<*>).size <= 2
            }

            6 -> {
                @Suppress("UNCHECKED_CAST")
                (arg1 as kotlin.jvm.functions.Function1<DistributionType, kotlin.Unit>)
                    .invoke(arg2 as DistributionType)
                return kotlin.Unit
            }

            7 -> {
                val fragment = arg1 as OrderConfirmationFragment
                val callToAction = arg2 as OrderSummary
                val buttonUrl = callToAction.buttonLink.url
                // A non-blank button URL is followed; a blank one falls back to the content page
                // in the else branch.
                if (!buttonUrl.isBlank()) {
                    val ctaUrl = callToAction.buttonLink
                    val parsed = Uri.parse(ctaUrl.url)
                    val scheme = parsed.scheme
                    val deeplinkScheme = fragment.context?.getString(R.string.deeplink_scheme)
                    // Only a URL whose scheme equals R.string.deeplink_scheme and whose host is
                    // main is handled in-app, by returning a result to the calling activity. Any
                    // other URL, such as an https one, goes to AppUtils.openLink.
                    if (scheme == deeplinkScheme && parsed.host == "main") {
                        val activity = fragment.requireActivity()
                        val contextRef = fragment.context
                        // When the fragment has no context, the result carries a null intent, but
                        // the activity still finishes.
                        var intent: Intent? = null
                        if (contextRef != null) {
                            intent = DeeplinkNavigator.createIntent(contextRef, parsed, false)
                        }
                        // -1 is Activity.RESULT_OK. The result is set before finish so that it is
                        // delivered with the deeplink intent.
                        activity.setResult(-1, intent)
                        fragment.requireActivity().finish()
                    } else {
                        val parentContext = fragment.requireContext()
                        AppUtils.openLink(parentContext, ctaUrl, false)
                    }
                } else {
                    val contextRef = fragment.context
                    // A detached fragment has no context, and in that case nothing is opened.
                    if (contextRef != null) {
                        val intentLambda = IntentLambdas.contentPage
                        val contentPageIntent = Intent("android.intent.action.VIEW")
                            .setClassName(
                                contextRef.packageName,
                                "digital.riag.appsolution.contentpage.presentation.ContentPageActivity",
                            )
                        // The content-page configurer runs before startActivity so its changes to
                        // the intent are in place when the activity is started.
                        intentLambda.invoke(contentPageIntent)
                        fragment.startActivity(contentPageIntent)
                    }
                }
                return kotlin.Unit
            }

            8 -> {
                // Any content other than SuccessState leaves dataCast null, and the callback then
                // gets a null method and false.
                val state = arg1 as PaymentSheetContent
                val loaded = state as? SuccessState
                val dataCast = loaded?.data as PaymentMethodsUI?
                val methods = dataCast?.paymentMethodSection?.methods
                var selectedMethod: PaymentMethod? = null
                if (methods != null) {
                    val methodList = methods
                    // Takes the first method flagged as selected; if none is flagged,
                    // selectedMethod stays null.
                    for (x in methodList) {
                        if ((x as PaymentMethod).isSelected) {
                            selectedMethod = x
                            break
                        }
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val callback = arg2 as kotlin.jvm.functions.Function2<
                        PaymentMethod?,
                        Boolean?,
                        kotlin.Unit,
                        >
                val digitalWallet = dataCast?.paymentMethodSection?.digitalWallet
                // True only when a digital wallet is present and requires an additional payment
                // method. Any null link in the chain yields false rather than null.
                val requiresAdditionalMethod =
                    dataCast != null &&
                        dataCast.paymentMethodSection != null &&
                        digitalWallet != null &&
                        digitalWallet.requiresAdditionalPaymentMethod
                callback.invoke(selectedMethod, requiresAdditionalMethod)
                return kotlin.Unit
            }

            9 -> {
                val context = arg1 as Context
                val dateRange = arg2 as MutableState<*>
                val stateSetter = StateSetterLambda(dateRange, 10)
                val builder = u_2(f0_2())
                val todayUtc = h0_2.d()
                val milliseconds = todayUtc.timeInMillis
                // Works in UTC from the millisecond value of todayUtc, so the year edits below do
                // not shift with the device time zone.
                val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                calendar.setTimeInMillis(milliseconds)
                // Field 1 is Calendar.YEAR. This sets the year to 1 and keeps the month, day and
                // time of today.
                calendar.set(1, 1)
                val january = calendar.timeInMillis
                // Resets to today before the second edit so that the year-1 change does not carry
                // over.
                calendar.setTimeInMillis(milliseconds)
                // Moves the year back by 18, so a day in year N becomes the same day in year N
                // minus 18. A 29 February landing in a non-leap year is rolled by the lenient
                // Calendar to 1 March.
                calendar.set(1, calendar.get(1) - 18)
                val eighteenYearsAgo = calendar.timeInMillis
                val constraintsBuilder = b_2()
                // The eighteen-years-back value is written to two fields and the year-1 value to
                // one, before the result is assigned to builder.
                constraintsBuilder.c = eighteenYearsAgo
                constraintsBuilder.a = january
                constraintsBuilder.b = eighteenYearsAgo
                builder.b = constraintsBuilder.a()
                val picker: v_2 = builder.a()
                val dialogContext = context as? AppCompatActivity
                // Only an AppCompatActivity context supplies the supportFragmentManager used here.
                // Any other context skips both the call on picker and the listener registration.
                if (dialogContext != null) {
                    picker.t(dialogContext.supportFragmentManager, picker.toString())
                    val listenerItem = ArticleTable(19, stateSetter)
                    picker.K.add(DateSelectedListener(listenerItem))
                }
                return kotlin.Unit
            }

            10 -> {
                // Pairs the PAYOLUTION_B2C type with the current text of the string state. The
                // text is read at click time, not when this object was built.
                @Suppress("UNCHECKED_CAST")
                (arg1 as kotlin.jvm.functions.Function1<
                    PaymentMethodAdditionalInfo,
                    kotlin.Unit,
                    >)
                    .invoke(
                        PaymentMethodAdditionalInfo(
                            PaymentMethodTypeRequestDTO.PAYOLUTION_B2C,
                            (arg2 as MutableState<String>).value,
                        ),
                    )
                return kotlin.Unit
            }

            11 -> {
                // Passes the store's coordinate and street as two untyped arguments, both read
                // from the same StoreAddress.
                @Suppress("UNCHECKED_CAST")
                (arg1 as kotlin.jvm.functions.Function2<
                    Any?,
                    Any?,
                    kotlin.Unit,
                    >)
                    .invoke(
                        (arg2 as StoreAddress).coordinate,
                        (arg2 as StoreAddress).street,
                    )
                return kotlin.Unit
            }

            12 -> {
                val fragment = arg1 as VelraLixStoreSelectionFragment
                // The search text is the second element of searchResult. It is an empty string
                // when the content is not a SuccessState or any step on the way is null.
                fragment.addressSearchLauncher.launch(
                    AddressSearchIntents.create(
                        fragment.requireContext(),
                        "CLICK_AND_COLLECT",
                        (
                            ((arg2 as PaymentSheetContent) as? SuccessState)
                                ?.data as StoreListUI?
                            )?.searchResult
                            ?.second as String?
                            ?: "",
                    ),
                )
                return kotlin.Unit
            }

            13 -> {
                // A button without a link does nothing; kinds 15 and 18 use the same null guard.
                val orderSummary: Link? =
                    (arg1 as ButtonModel).link
                if (orderSummary != null) {
                    AppUtils.openLink(arg2 as Context, orderSummary, false)
                }
                return kotlin.Unit
            }

            14 -> {
                val context = arg1 as Context
                val article = (arg2 as ArticleItem).product
                // ArticleIntentConfigurer fills the intent before startActivity. The activity is
                // named by a class string within this app's own package.
                val decorator = ArticleIntentConfigurer(article, 1)
                val intent = Intent("android.intent.action.VIEW")
                    .setClassName(
                        context.packageName,
                        "digital.riag.appsolution.articledetail.presentation.ArticleDetailActivity",
                    )
                decorator.invoke(intent)
                context.startActivity(intent)
                return kotlin.Unit
            }

            15 -> {
                val completion: Link? =
                    (arg1 as AccountWidgetLoggedOut).ctaLink
                if (completion != null) {
                    AppUtils.openLink(arg2 as Context, completion, false)
                }
                return kotlin.Unit
            }

            16 -> {
                val context = arg1 as Context
                val voucher = arg2 as Voucher
                // Same explicit-intent pattern as kind 14, here with VoucherIntentLambda kind 0
                // filling the intent.
                val decorator = VoucherIntentLambda(voucher, 0)
                val intent = Intent("android.intent.action.VIEW")
                    .setClassName(
                        context.packageName,
                        "digital.riag.appsolution.voucherdetail.presentation.VoucherDetailActivity",
                    )
                decorator.invoke(intent)
                context.startActivity(intent)
                return kotlin.Unit
            }

            17 -> {
                val context = arg1 as Context
                val action = arg2 as ViewModelLambda
                // Same pattern again, with CallbackLambda kind 11 filling the intent for
                // FullscreenImageViewerActivity.
                val decorator = CallbackLambda(action, 11)
                val intent = Intent("android.intent.action.VIEW")
                    .setClassName(
                        context.packageName,
                        "digital.riag.appsolution.common.view.FullscreenImageViewerActivity",
                    )
                decorator.invoke(intent)
                context.startActivity(intent)
                return kotlin.Unit
            }

            18 -> {
                val completion: Link? =
                    (arg1 as LoyaltyCardLoggedOut).ctaLink
                if (completion != null) {
                    AppUtils.openLink(arg2 as Context, completion, false)
                }
                return kotlin.Unit
            }

            19 -> {
                val activity = arg1 as DeveloperSettingsActivity
                val context = arg2 as String
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE. The clip is labelled with
                // the app's own label and holds the string in arg2.
                val clipboardManager = activity.getSystemService("clipboard")
                    as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        activity.applicationInfo.loadLabel(activity.packageManager).toString(),
                        context,
                    ),
                )
                // Newer Android versions show their own clipboard confirmation
                if (Build.VERSION.SDK_INT <= 32) {
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(
                        activity,
                        R.string.developer_settings_clipboard_message,
                        0,
                    ).show()
                }
                return kotlin.Unit
            }

            20 -> {
                val developerSettings = arg1 as DeveloperSettingsActivity
                val state = arg2
                @Suppress("UNCHECKED_CAST")
                val state2 = state as MutableState<String>
                val selection = state2.value
                // Opens the URL held in the state, read at the moment of the click.
                DeeplinkNavigator.openUrl(
                    developerSettings,
                    selection,
                    true,
                )
                return kotlin.Unit
            }

            // Starts CartDeletionToastCoroutine for the developer settings activity in the given
            // scope, without waiting for it.
            21 -> {
                (arg1 as CoroutineScope).launch(
                    block = CartDeletionToastCoroutine(
                        arg2 as DeveloperSettingsActivity,
                        null,
                    ),
                )
                return kotlin.Unit
            }

            22 -> {
                @Suppress("UNCHECKED_CAST")
                (arg1 as kotlin.jvm.functions.Function1<
                    DeveloperSettingsState,
                    kotlin.Unit,
                    >)
                    .invoke(arg2 as DeveloperSettingsState)
                return kotlin.Unit
            }

            // The callback is removed first. Otherwise the dispatcher would hand this back press
            // to the same enabled callback again instead of the next handler, so the order
            // matters.
            23 -> {
                (arg1 as OnBackPressedCallback).remove()
                (arg2 as MelteRioFragment)
                    .requireActivity()
                    .onBackPressedDispatcher
                    .onBackPressed()
                return kotlin.Unit
            }

            24 -> {
                @Suppress("UNCHECKED_CAST")
                (arg1 as kotlin.jvm.functions.Function1<Link, kotlin.Unit>)
                    .invoke(arg2 as Link)
                return kotlin.Unit
            }

            25 -> {
                // Forwards the product of the cart item, not the cart item itself.
                @Suppress("UNCHECKED_CAST")
                (arg1 as kotlin.jvm.functions.Function1<Article, kotlin.Unit>)
                    .invoke((arg2 as CartItem).product)
                return kotlin.Unit
            }

            26 -> {
                val fragment = arg1 as ShoppingListFragment
                val composeView = arg2 as ComposeView
                fragment.startActivity(
                    Intent(composeView.context, CategoriesActivity::class.java),
                )
                // categoriesOpened is set right after the start is requested, because
                // startActivity does not wait for the new screen.
                fragment.viewModel
                    .categoriesOpened
                    .setValue(true)
                return kotlin.Unit
            }

            27 -> {
                // Runs the no-argument callback first, then sends action code 1 for the category
                // to its own onAction handler.
                @Suppress("UNCHECKED_CAST")
                (arg1 as (() -> kotlin.Unit)).invoke()
                val categoryItem = arg2 as CategoryItem
                categoryItem.actions.onAction.invoke(categoryItem, 1)
                return kotlin.Unit
            }

            28 -> {
                @Suppress("UNCHECKED_CAST")
                (arg1 as kotlin.jvm.functions.Function1<
                    StoreUiModel,
                    kotlin.Unit,
                    >)
                    .invoke(arg2 as StoreUiModel)
                return kotlin.Unit
            }

            else -> {
                // Used for every other kind: runs the callback, then emits a synthetic press at
                // Offset.Zero and its release, so collectors of the interaction source see a
                // complete tap.
                @Suppress("UNCHECKED_CAST")
                (arg1 as (() -> kotlin.Unit)).invoke()
                val linkedQueryParams = PressInteraction.Press(Offset.Zero)
                val queryParamsAdapter = arg2 as MutableInteractionSource
                queryParamsAdapter.tryEmit(linkedQueryParams)
                // The Release wraps the very same Press object, which lets collectors pair the
                // two. tryEmit does not suspend, and its Boolean result is ignored.
                queryParamsAdapter.tryEmit(PressInteraction.Release(linkedQueryParams))
                return kotlin.Unit
            }
        }
    }
}
