/*
 * Dispatches one three-argument function object to a composable body chosen by caseId, casting the
 * three captured values to whatever that case expects, so caseId and the captured types must
 * match. Case 0 lays out a row inside a RowScope: an optional leading slot or a spacer, then a
 * title given weight 1, then trailing content. Cases 3 and 4 go to renderMenuOrSheet with a
 * ColumnScope. Every other caseId goes to renderItem with a LazyItemScope. Each path first tests
 * the changed bits and skips to the group end when the composer allows skipping.
 */
package app.ui.lambdas5

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import articles.ArticleItem
import basket.CartComposables
import callbacks.CallbackLambda
import app.cart.CartSuccess
import app.checkout.ui.ActionLambda
import components.ComposeUtils
import app.contentpage.ContentPageSuccessScreenConfig
import app.content.VoucherList
import digital.riag.appsolution.devsettings.DeveloperSettingsActivity
import app.articles2.Facet
import app.giftcards.GiftCard
import handlers.FacetHandler
import helpers.RuntimeHelpers
import kotlinx.coroutines.CoroutineScope
import lambdas.ComposableLambdas
import app.model.Cart
import nodes.LayoutHelpers
import app.ui.ComposeScreens
import sheets.SheetActionLambda
import app.theme.Dimens
import app.wallet.ui.SettingsUiState
import app.wallet.ui.SuccessState
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * The three captured fields are untyped, so a wrong combination for a caseId fails with
 * ClassCastException only when invoke runs, not at construction.
 */
@OptIn(InternalComposeApi::class)
class ComposeContentLambda(
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?,
    @JvmField val capturedThird: Any?,
    @JvmField val caseId: Int,
) :
    Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {
    /**
     * p1 is the scope receiver, p2 the Composer and p3 the changed flags as a Number; which scope
     * type p1 is cast to depends on caseId.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        when (caseId) {
            0 -> {
                val `$this$TextButton` = p1 as RowScope
                val `$composer` = p2 as Composer
                val `$changed` = (p3 as Number).toInt()
                // Adds the receiver's change state when the caller did not supply it
                val dirty = if ((`$changed` and 0xe) == 0) {
                    // Example: $changed 0 with an unchanged receiver gives dirty 2; with a changed
                    // receiver it gives 4.
                    `$changed` or (if (`$composer`.changed(`$this$TextButton`)) 4 else 2)
                } else {
                    `$changed`
                }
                // 0x5b keeps bits 0, 1, 3, 4 and 6. The body is skipped only when, among those
                // bits, exactly bits 1 and 4 are set (for example dirty 18) and the composer
                // reports skipping. Dirty 20, from a changed receiver, masks to 16 and always
                // recomposes.
                if ((dirty and 0x5b) == 18 && `$composer`.skipping) {
                    `$composer`.skipToGroupEnd()
                } else {
                    val leadingContent = capturedFirst as Function2<*, *, *>?
                    val verticalAlignment = f1.a_2.k
                    // A null leading slot and a present one open groups with different keys, so
                    // switching between them replaces the group instead of reusing it.
                    if (leadingContent == null) {
                        `$composer`.startReplaceableGroup(-512812154)
                        androidx.compose.foundation.layout.a_2.c(AppBarModifiers.noIconSpacer, `$composer`)
                        `$composer`.endReplaceableGroup()
                    } else {
                        `$composer`.startReplaceableGroup(-512812095)
                        val iconModifier = AppBarModifiers.iconRow
                        // Emits a row layout node holding the leading content
                        `$composer`.startReplaceableGroup(693286680)
                        val measurePolicy = c0.p1_2.a(c0.l_2.a, verticalAlignment, `$composer`)
                        `$composer`.startReplaceableGroup(-1323940314)
                        val keyHash = `$composer`.compoundKeyHash
                        val localMap = `$composer`.currentCompositionLocalMap
                        val factory = a2.l_2.b
                        val materializer = androidx.compose.ui.layout.a_2.k(iconModifier)
                        // The node can only be emitted through an Applier; otherwise
                        // RuntimeHelpers.invalidApplier is called and a NullPointerException is
                        // thrown.
                        if (`$composer`.applier !is Applier<*>) {
                            RuntimeHelpers.invalidApplier()
                            throw NullPointerException()
                        }
                        `$composer`.startReusableNode()
                        // On first composition a new node comes from the factory. On recomposition
                        // the node already at this position is reused, and updateNode then
                        // refreshes its measure policy and composition locals.
                        if (`$composer`.inserting) {
                            `$composer`.createNode(factory)
                        } else {
                            `$composer`.useNode()
                        }
                        RuntimeHelpers.updateNode(`$composer`, measurePolicy, a2.l_2.f)
                        RuntimeHelpers.updateNode(`$composer`, localMap, a2.l_2.e)
                        val setKeyHash = a2.l_2.i
                        // The key hash is written only on insert or when the remembered value
                        // differs from it, so an unchanged node skips that update.
                        if (`$composer`.inserting || `$composer`.rememberedValue() != keyHash) {
                            LayoutHelpers.updateKeyHash(keyHash, `$composer`, keyHash, setKeyHash)
                        }
                        LayoutHelpers.materialize(0, materializer, t0.q2_2(`$composer`), `$composer`, 2058660585)
                        // The leading content runs with the content alpha local set to
                        // ComposeWidgets.iconAlpha.
                        ComposeScreens.provideLocal(
                            ContentAlphaLocal.local.provides(ComposeWidgets.iconAlpha(`$composer`, 6)),
                            leadingContent,
                            `$composer`,
                            0,
                        )
                        // endLayout closes the groups and the node opened above, and must pair
                        // with them to keep the composer's group stack balanced.
                        LayoutHelpers.endLayout(`$composer`, false, true, false, false)
                        `$composer`.endReplaceableGroup()
                    }
                    // Weight 1 with fill true, applied through the RowScope receiver, lets the
                    // title row take the width left over by the leading and trailing parts.
                    val weightModifier = with(`$this$TextButton`) {
                        androidx.compose.foundation.layout.d_2.b.weight(1.0f, true)
                    }
                    // Unlike the leading slot, the title is cast without a null check, so a null
                    // second capture fails here.
                    val titleContent = capturedSecond as Function2<*, *, *>
                    // Emits a weighted row layout node holding the title
                    `$composer`.startReplaceableGroup(693286680)
                    val measurePolicy = c0.p1_2.a(c0.l_2.a, verticalAlignment, `$composer`)
                    `$composer`.startReplaceableGroup(-1323940314)
                    val keyHash = `$composer`.compoundKeyHash
                    val localMap = `$composer`.currentCompositionLocalMap
                    val factory = a2.l_2.b
                    val materializer = androidx.compose.ui.layout.a_2.k(weightModifier)
                    if (`$composer`.applier !is Applier<*>) {
                        RuntimeHelpers.invalidApplier()
                        throw NullPointerException()
                    }
                    `$composer`.startReusableNode()
                    if (`$composer`.inserting) {
                        `$composer`.createNode(factory)
                    } else {
                        `$composer`.useNode()
                    }
                    RuntimeHelpers.updateNode(`$composer`, measurePolicy, a2.l_2.f)
                    RuntimeHelpers.updateNode(`$composer`, localMap, a2.l_2.e)
                    val setKeyHash = a2.l_2.i
                    if (`$composer`.inserting || `$composer`.rememberedValue() != keyHash) {
                        LayoutHelpers.updateKeyHash(keyHash, `$composer`, keyHash, setKeyHash)
                    }
                    LayoutHelpers.materialize(0, materializer, t0.q2_2(`$composer`), `$composer`, 2058660585)
                    // The title is drawn with the titleStyle of the typography read from
                    // TypographyLocal, run through WrappedContentLambda case 4.
                    TextStyleProvider.provide(
                        `$composer`.consume(TypographyLocal.local).titleStyle,
                        ComposableLambdas.composableLambda(
                            `$composer`,
                            -1654084516,
                            WrappedContentLambda(titleContent, 4),
                        ),
                        `$composer`,
                        48,
                    )
                    LayoutHelpers.endLayout(`$composer`, false, true, false, false)
                    // Trailing content comes from the third capture, a three-argument function run
                    // through RowContentLambda case 0, with content alpha set to
                    // ComposeWidgets.actionAlpha. It is emitted after the title row closes, so it
                    // follows the title in the receiver's row.
                    ComposeScreens.provideLocal(
                        ContentAlphaLocal.local.provides(ComposeWidgets.actionAlpha(`$composer`)),
                        ComposableLambdas.composableLambda(
                            `$composer`,
                            2129753671,
                            RowContentLambda(capturedThird as Function3<*, *, *, *>, 0),
                        ),
                        `$composer`,
                        48,
                    )
                }
            }

            // Flags are unwrapped the same way as in case 0. CaseIds 1, 2 and 5, and any value
            // other than 0, 3 or 4, reach renderItem.
            3, 4 -> renderMenuOrSheet(p1 as ColumnScope, p2 as Composer, (p3 as Number).toInt())
            else -> renderItem(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
        }
    }

    fun renderMenuOrSheet(sheet: ColumnScope, `$composer`: Composer, `$changed`: Int) {
        // 0x51 keeps bits 0, 4 and 6. With $changed 16 the mask gives 0x10, so the body is skipped
        // when the composer allows it; with 17 or 80 the body recomposes.
        if ((`$changed` and 0x51) == 0x10 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        when (caseId) {
            // Case 3 emits nothing; it only reads flagRepository and throws NullPointerException
            // when that is null.
            3 -> {
                // The dropdown shows no entries
                (capturedFirst as DeveloperSettingsActivity).flagRepository!!
            }

            else -> {
                val uiState = capturedFirst as SettingsUiState
                // Any state other than SuccessState renders nothing. So does a SuccessState whose
                // digitalWallet has a null discountCollector.
                if (uiState is SuccessState) {
                    val coroutineScope = uiState.digitalWallet.discountCollector
                        ?: return
                    val bottomSheetState = (capturedSecond as CoroutineScope)
                    val paymentDataSource = capturedThird as PaymentDataSource
                    // The bottom sheet gets the discountCollector and a SheetActionLambda case 2
                    // holding the payment data source and the captured CoroutineScope.
                    ComposeScreens.informationBottomSheet(
                        coroutineScope,
                        SheetActionLambda(2, paymentDataSource, bottomSheetState),
                        `$composer`,
                        8
                    )
                }
            }
        }
    }

    fun renderItem(`$this$items`: LazyItemScope, `$composer`: Composer, `$changed`: Int) {
        if ((`$changed` and 0x51) == 0x10 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
            return
        }
        // Case 1 draws a facet checkbox, case 2 a voucher content page and case 5 a gift card. Any
        // other caseId draws the cart success content, passing the inverse of synced, the cart's
        // validation result and the third capture as callback.
        when (caseId) {
            1 -> {
                // The remembered checkbox state sits in its own replaceable group, so it keeps its
                // slot across recompositions.
                `$composer`.startReplaceableGroup(-367560792)
                val selected = capturedFirst as d1.v_2
                val facet = capturedSecond as Facet
                var state = `$composer`.rememberedValue()
                // The state is created only once. It starts true when the facet key is absent from
                // selected, so a missing key gives a checked box. Later changes to selected do not
                // reset it.
                if (state === Composer.Empty) {
                    state = RuntimeHelpers.mutableStateOf(!selected.contains(facet.key), t0.v3_2.a)
                    `$composer`.updateRememberedValue(state)
                }
                val checked = state as MutableState<*>
                `$composer`.endReplaceableGroup()
                // The checkbox shows the remembered value. Its callback is c0.o0 built from
                // selected, the facet, the FacetHandler and the same state object.
                ComposeUtils.checkbox(
                    checked.value as Boolean,
                    c0.o0(selected, facet, capturedThird as FacetHandler, checked, 4),
                    `$composer`,
                    0,
                )
            }

            2 -> {
                val voucherList = capturedFirst as VoucherList
                val article = capturedSecond as ArticleItem
                val context = capturedThird as Context
                // voucherList must also be a ContentPageSuccessScreenConfig, or this cast throws.
                // The article's terms and isCategory flag are passed along with an ActionLambda
                // case 4 for the voucher list, context and article.
                ComposeUtils.show(
                    voucherList as ContentPageSuccessScreenConfig,
                    ActionLambda(voucherList, context, article, 4),
                    article.terms,
                    article.isCategory,
                    `$composer`,
                    8,
                    0,
                )
            }

            5 -> {
                val isUpdating = (capturedFirst as SuccessState).isUpdating
                val giftCard = capturedSecond as GiftCard
                `$composer`.startReplaceableGroup(408799870)
                val onCodeClickArgument = capturedThird as Function1<*, *>
                // The CallbackLambda case 24 wrapper is rebuilt only when the callback instance
                // changes or nothing was remembered yet, so giftCardItem gets the same object
                // across other recompositions.
                val changedClick = `$composer`.changedInstance(onCodeClickArgument)
                var remembered = `$composer`.rememberedValue()
                if (changedClick || remembered === Composer.Empty) {
                    remembered = CallbackLambda(24, onCodeClickArgument)
                    `$composer`.updateRememberedValue(remembered)
                }
                val onCodeClick = remembered as Function1<*, *>
                `$composer`.endReplaceableGroup()
                // isUpdating comes from the captured SuccessState rather than from the gift card.
                ComposeScreens.giftCardItem(giftCard, onCodeClick, isUpdating, `$composer`, 0)
                // After each gift card item, a_2.c runs with a modifier built from Dimens.spacing.
                androidx.compose.foundation.layout.a_2.c(
                    androidx.compose.foundation.layout.d_2.e(Modifier, Dimens.spacing),
                    `$composer`,
                )
            }

            else -> CartComposables.cartSuccess(
                !(capturedFirst as CartSuccess).synced,
                (capturedSecond as Cart).validation.result,
                capturedThird as Function0<*>,
                `$composer`,
                0,
            )
        }
    }
}
