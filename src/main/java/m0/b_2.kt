/*
 * Renders one of two composable bodies picked by u, and invoke always routes to a. With u equal to
 * 0, g2.l_2.a wraps x with false and an a_2 built from y, w and v, and ComposableFunctions.u0
 * draws it with a y_2 over the same y. Any other u lays out a voucher card from the
 * VoucherDetailItem in x. The card is a column holding a fixed-size box with an image, a barcode
 * or a fallback message, then a dashed divider, title, description, validity, points, an action
 * button that calls y, and a fine-print row. Values kept across passes are read with M(), compared
 * by identity with t0.m_2.a and stored with j0.
 */
package m0

import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.dialog.DialogContentLambda
import app.item.VoucherItemLambda
import app.model.VoucherDetailItem
import app.state.StateLambdas
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.compose.ComposeUtils
import app.ui.functions.ComposableFunctions
import app.ui.steps.ComposerSteps
import voucher.ui.DashedLineDrawScope
import app.voucher.VoucherSemantics
import app.voucher.VoucherTicketSingletons
import at.billa.international.czech.R
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import kotlin.jvm.internal.Lambda
import app.ui.lambdas5.c4_2
import app.ui.lambdas5.h3_2
import app.ui.lambdas5.ia_2
import t0.v3_2
import app.ui.components.y_2

// Each value of u selects a separate composable body that shares this class.
class b_2(
    @JvmField val u: Int,
    @JvmField val x: Any,
    @JvmField val y: Any,
    @JvmField val v: Boolean,
    @JvmField val w: Boolean,
) : Lambda<Unit>(2), Function2<t0.n_2, Int, Unit> {

    /**
     * Runs the body chosen by u; before anything is drawn, changed is only examined through its
     * 0xb mask.
     */
    fun a(composer: t0.n_2, changed: Int) {
        // Passed as the changed argument to every ComposerSteps.x call below, so nested content
        // gets no change bits from this caller.
        val noChanges: Int = 0
        when (u) {
            0 -> {
                // Masked with 0xb, a changed value of 2 or 6 leaves exactly 2 and lets D() decide
                // whether to call R() and return with nothing drawn; values such as 0, 3 or 10 go
                // straight on to drawing.
                if ((changed and 0xb) == 2) {
                    val skippingComposer = composer as t0.r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                // For u = 0 the constructor must get an f1.p_2 in x and an n_2 in y; other types
                // throw ClassCastException at these casts.
                val offsetProvider = y as n_2
                // The same y feeds both the a_2 inside the modifier and the y_2 built with 13, and
                // v is passed once more as the third argument.
                ComposableFunctions.u0(
                    g2.l_2.a(x as f1.p_2, false, a_2(offsetProvider, w, v)),
                    y_2(offsetProvider, 13),
                    v,
                    composer,
                    0,
                )
                return
            }

            else -> {
                // Same 0xb test and early return as the u = 0 body.
                if ((changed and 0xb) == 2) {
                    val skippingComposer = composer as t0.r_2
                    if (skippingComposer.D()) {
                        skippingComposer.R()
                        return
                    }
                }
                // The outer column uses alignment f1.a_2.n and arrangement c0.l_2.c, padded by
                // Dimens.contentPadding; the inner column in the box reuses this arrangement and
                // alignment.
                val columnAlignment = f1.a_2.n
                val modifierCompanion = f1.m_2.b
                val contentPadding = Dimens.contentPadding
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, contentPadding)
                // For any u other than 0, x must be a VoucherDetailItem and y a Function2, which
                // becomes the action button's callback; other types fail here with
                // ClassCastException.
                val voucherItem = x as VoucherDetailItem
                val onAction = y as Function2<*, *, *>
                val composerImpl = composer as t0.r_2
                composerImpl.X(-483455358)
                val columnArrangement = c0.l_2.c
                val outerPolicy = c0.y_2.a(columnArrangement, columnAlignment, composerImpl)
                composerImpl.X(-1323940314)
                val outerKey = composerImpl.P
                val outerLocals = composerImpl.q()
                // Shared by the outer column, box, inner column, divider row and fine-print row,
                // each of which passes it to p when O is true.
                val nodeFactory = a2.l_2.b
                val outerMaterializer = androidx.compose.ui.layout.a_2.k(paddedModifier)
                val applier = composerImpl.a
                // Tested once and reused before each later nested layout. When applier is not a
                // t0.e_2, ComposeUtils.t1() runs and a NullPointerException is thrown, so no
                // layout step after it runs.
                val hasApplier = applier is t0.e_2
                if (!hasApplier) {
                    ComposeUtils.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                // O picks p(nodeFactory) when true and m0() otherwise; each nested layout below
                // repeats this choice.
                if (composerImpl.O) {
                    composerImpl.p(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                val setPolicy = a2.l_2.f
                // Policy and locals go through ComposeUtils.b2 with the a2.l_2 setters f and e, in
                // that order, before the key step.
                ComposeUtils.b2(composerImpl, outerPolicy, setPolicy)
                val setLocals = a2.l_2.e
                ComposeUtils.b2(composerImpl, outerLocals, setLocals)
                val setKey = a2.l_2.i
                // The key setter runs only when O is true or M() differs from the key just read
                // from P; with O false and M() equal to outerKey, ComposerSteps.t is skipped.
                if (composerImpl.O || composerImpl.M() != outerKey) {
                    ComposerSteps.t(outerKey, composerImpl, outerKey, setKey)
                }
                // Uses the materializer built from paddedModifier and the fixed value 2058660585,
                // which each nested layout below also passes.
                ComposerSteps.x(composerImpl, outerMaterializer, composerImpl, noChanges, 2058660585)

                // The box takes 148 through d_2.e and imageWidth (226) through d_2.o. The network
                // image reuses d_2.o with the same 226 but passes 100 to d_2.e, so changing
                // imageWidth changes both.
                val boxHeightModifier = androidx.compose.foundation.layout.d_2.e(modifierCompanion, 148f)
                val imageWidth = 226f
                val boxModifier = androidx.compose.foundation.layout.d_2.o(boxHeightModifier, imageWidth)
                composerImpl.X(733328855)
                val boxPolicy = c0.r_2.c(f1.a_2.a, false, composerImpl)
                composerImpl.X(-1323940314)
                val boxKey = composerImpl.P
                val boxLocals = composerImpl.q()
                val boxMaterializer = androidx.compose.ui.layout.a_2.k(boxModifier)
                if (!hasApplier) {
                    ComposeUtils.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                ComposeUtils.b2(composerImpl, boxPolicy, setPolicy)
                ComposeUtils.b2(composerImpl, boxLocals, setLocals)
                if (composerImpl.O || composerImpl.M() != boxKey) {
                    ComposerSteps.t(boxKey, composerImpl, boxKey, setKey)
                }
                ComposerSteps.x(composerImpl, boxMaterializer, composerImpl, noChanges, 2058660585)

                // The inner column uses the shared FillElement d_2.c instead of a sized modifier.
                val fillModifier: FillElement = androidx.compose.foundation.layout.d_2.c
                composerImpl.X(-483455358)
                val innerPolicy = c0.y_2.a(columnArrangement, columnAlignment, composerImpl)
                composerImpl.X(-1323940314)
                val innerKey = composerImpl.P
                val innerLocals = composerImpl.q()
                val innerMaterializer = androidx.compose.ui.layout.a_2.k(fillModifier)
                if (!hasApplier) {
                    ComposeUtils.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                ComposeUtils.b2(composerImpl, innerPolicy, setPolicy)
                ComposeUtils.b2(composerImpl, innerLocals, setLocals)
                if (composerImpl.O || composerImpl.M() != innerKey) {
                    ComposerSteps.t(innerKey, composerImpl, innerKey, setKey)
                }
                ComposerSteps.x(composerImpl, innerMaterializer, composerImpl, noChanges, 2058660585)

                // Only one branch draws: an image wins over a barcode, and the two explanatory
                // texts appear only when both are null. An item with both shows just the image,
                // though barcode is still used below for the action button.
                val voucherImage = voucherItem.image
                val barcode: String? = voucherItem.barcode
                if (voucherImage != null) {
                    composerImpl.X(674652166)
                    val shownImage = voucherItem.image!!
                    ComposeUtils.networkImage(
                        shownImage.url,
                        shownImage.resizable,
                        androidx.compose.foundation.layout.d_2.e(
                            androidx.compose.foundation.layout.d_2.o(
                                androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, Dimens.imagePadding, 1),
                                imageWidth,
                            ),
                            100f,
                        ),
                        null,
                        null,
                        composerImpl,
                        0,
                        1016,
                    )
                    composerImpl.v(false)
                } else if (barcode != null) {
                    composerImpl.X(674652649)
                    // The barcode, non-null in this branch, goes last, after a modifier built from
                    // d_2.c with 1.0f and d_2.e with 100.
                    ComposeUtils.barcodeImage(
                        6,
                        0,
                        composerImpl,
                        androidx.compose.foundation.layout.d_2.e(
                            androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f),
                            100f,
                        ),
                        barcode,
                    )
                    composerImpl.v(false)
                } else {
                    composerImpl.X(674652965)
                    // The fallback is framed by two identical c0.z_2.a spacers, one before the
                    // title and one after the description.
                    androidx.compose.foundation.layout.a_2.c(c0.z_2.a(modifierCompanion), composerImpl)
                    val spacing = Dimens.innerSpacing
                    val titleModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, 0.0f, spacing, 7)
                    // Both texts use size 14 and textSecondary; only the description sets a line
                    // height of 18 and passes 2 where the title passes 0.
                    val titleText = p1.b_2.R(R.string.voucherTicket_barcodeNotAvailableTitle, composerImpl)
                    val titleSize = p1.b_2.B(14)
                    ia_2.b(
                        titleText, titleModifier, AppTheme.colors(composerImpl).textSecondary, titleSize, null, null, null, 0L,
                        null, t2.i_2(3), 0L, 0, false, 0, 0, null, null, composerImpl, 3072, 0, 130544,
                    )
                    val descriptionModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, spacing, 0.0f, 0.0f, 13)
                    val descriptionText = p1.b_2.R(R.string.voucherTicket_barcodeNotAvailableDescription, composerImpl)
                    val descriptionSize = p1.b_2.B(14)
                    val descriptionColor = AppTheme.colors(composerImpl).textSecondary
                    val descriptionLineHeight = p1.b_2.B(18)
                    ia_2.b(
                        descriptionText, descriptionModifier, descriptionColor, descriptionSize, null, null, null, 0L, null,
                        t2.i_2(3), descriptionLineHeight, 2, false, 0, 0, null, null, composerImpl, 3072, 54, 127472,
                    )
                    androidx.compose.foundation.layout.a_2.c(c0.z_2.a(modifierCompanion), composerImpl)
                    composerImpl.v(false)
                }
                // Two ComposerSteps.y calls with the same flags follow the inner column and the
                // box that holds it, before the divider row starts.
                ComposerSteps.y(composerImpl, false, true, false, false)
                ComposerSteps.y(composerImpl, false, true, false, false)

                val rowModifier = androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f)
                composerImpl.X(693286680)
                // The divider row uses arrangement c0.l_2.a and alignment f1.a_2.j and spans full
                // width through d_2.c with 1.0f.
                val rowPolicy = c0.p1_2.a(c0.l_2.a, f1.a_2.j, composerImpl)
                composerImpl.X(-1323940314)
                val rowKey = composerImpl.P
                val rowLocals = composerImpl.q()
                val rowMaterializer = androidx.compose.ui.layout.a_2.k(rowModifier)
                if (!hasApplier) {
                    ComposeUtils.t1()
                    throw NullPointerException()
                }
                composerImpl.a0()
                if (composerImpl.O) {
                    composerImpl.p(nodeFactory)
                } else {
                    composerImpl.m0()
                }
                ComposeUtils.b2(composerImpl, rowPolicy, setPolicy)
                ComposeUtils.b2(composerImpl, rowLocals, setLocals)
                if (composerImpl.O || composerImpl.M() != rowKey) {
                    ComposerSteps.t(rowKey, composerImpl, rowKey, setKey)
                }
                ComposerSteps.x(composerImpl, rowMaterializer, composerImpl, noChanges, 2058660585)
                val lineColor = AppTheme.colors(composerImpl).divider
                // The dpToPx results for 8, 2 and 1, together with lineColor, are the keys of the
                // remembered draw lambda below.
                val dashLength = ComposableFunctions.dpToPx(8, composerImpl)
                val dashGap = ComposableFunctions.dpToPx(2, composerImpl)
                val lineWidth = ComposableFunctions.dpToPx(1, composerImpl)
                val lineRowModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.d_2.c(modifierCompanion, 1.0f),
                    14f,
                    0.0f,
                    2,
                )
                val dividerSpacing = 18f
                // The title below reuses dividerSpacing (18), so changing it moves the canvas
                // padding and the title padding together.
                val canvasModifier = androidx.compose.foundation.layout.a_2.r(lineRowModifier, 0.0f, 0.0f, 0.0f, dividerSpacing, 7)
                composerImpl.X(-1547174629)
                // Using or instead of || makes all four e and g calls run on each pass, even after
                // an earlier one has returned true.
                val keysChanged = composerImpl.e(dashLength) or composerImpl.e(dashGap) or
                    composerImpl.g(lineColor) or composerImpl.e(lineWidth)
                var drawLine = composerImpl.M()
                val empty = t0.m_2.a
                // The DashedLineDrawScope is rebuilt and stored with j0 when a key call returned
                // true or M() returned the t0.m_2.a object; otherwise the earlier one is reused as
                // onDraw.
                if (keysChanged || drawLine === empty) {
                    drawLine = DashedLineDrawScope(dashLength, dashGap, lineWidth, lineColor)
                    composerImpl.j0(drawLine)
                }
                val onDraw = drawLine as Function1<*, *>
                composerImpl.v(false)
                androidx.compose.foundation.a_2.a(canvasModifier, onDraw, composerImpl, 6)
                ComposerSteps.y(composerImpl, false, true, false, false)

                // The title passes 0L for size and titleStyle as its style, with line height 22
                // and the color from h3_2.c(composerImpl).f().
                val title = voucherItem.title
                val textSpacing = Dimens.textSpacing
                val titleModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, dividerSpacing, 0.0f, textSpacing, 5)
                val titleColor = h3_2.c(composerImpl).f()
                val titleStyle = AppTheme.typography(composerImpl).titleStyle
                val titleLineHeight = p1.b_2.B(22)
                ia_2.b(
                    title, titleModifier, titleColor, 0L, null, null, null, 0L, null, t2.i_2(3), titleLineHeight, 0, false,
                    0, 0, null, titleStyle, composerImpl, 0, 6, 63992,
                )
                composerImpl.X(596404746)
                val description = voucherItem.description
                // A null description draws nothing, but the X and v(false) pair around this block
                // still runs.
                if (description != null) {
                    val descriptionModifier = androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0.0f, textSpacing, 1)
                    val descriptionSize = p1.b_2.B(14)
                    val descriptionColor = AppTheme.colors(composerImpl).textSecondary
                    val descriptionLineHeight = p1.b_2.B(20)
                    ia_2.b(
                        description, descriptionModifier, descriptionColor, descriptionSize, null, null, null, 0L, null,
                        t2.i_2(3), descriptionLineHeight, 0, false, 0, 0, null, null, composerImpl, 3072, 6, 129520,
                    )
                }
                composerImpl.v(false)

                val validUntil: LocalDateTime? = voucherItem.validUntil
                // now is read once, so the isBefore check and the day count use the same moment.
                val now = LocalDateTime.now()
                val validUntilDays: Long? = if (validUntil != null && !validUntil.isBefore(now)) {
                    // Calendar days between today and the end date. Early tomorrow gives 1, later
                    // today gives 0. A validity that has already ended gives null.
                    ChronoUnit.DAYS.between(now.toLocalDate(), validUntil.toLocalDate())
                } else {
                    null
                }
                composerImpl.X(596405205)
                // A voucher that has already expired gives null, so the line is hidden, as it is
                // when validUntil is null.
                if (validUntilDays != null && validUntilDays > -1L) {
                    val context = composerImpl.n(AndroidCompositionLocals_androidKt.b) as Context
                    // A validity ending five calendar days ahead gives 5 and the
                    // voucherTicket_validity string formatted with 5; 0 and 1 pick the today and
                    // tomorrow strings.
                    val validityText: String = when (validUntilDays) {
                        0L -> context.getString(R.string.voucherTicket_validityToday)
                        1L -> context.getString(R.string.voucherTicket_validityTomorrow)
                        else -> context.getString(R.string.voucherTicket_validity, validUntilDays)
                    }
                    // The text carries VoucherSemantics.validityText through g2.l_2.a with false,
                    // the helper the u = 0 body applies to x.
                    val validityModifier = g2.l_2.a(
                        androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, textSpacing, 0.0f, Dimens.innerSpacing, 5),
                        false,
                        VoucherSemantics.validityText,
                    )
                    val validitySize = p1.b_2.B(14)
                    ia_2.b(
                        validityText, validityModifier, AppTheme.colors(composerImpl).textSecondary, validitySize, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3072, 0, 131056,
                    )
                }
                composerImpl.v(false)

                composerImpl.X(596406051)
                val points = voucherItem.points
                // A null points value skips both the spacer and pointsBadge; a non-null one is
                // converted with toInt before it is passed.
                if (points != null) {
                    androidx.compose.foundation.layout.a_2.c(
                        androidx.compose.foundation.layout.d_2.e(modifierCompanion, Dimens.innerSpacing),
                        composerImpl,
                    )
                    ComposableFunctions.pointsBadge(null, points.toInt(), composerImpl, 0, 1)
                }
                composerImpl.v(false)
                // This d_2.e spacer with Dimens.contentPadding is added whether or not points are
                // present.
                androidx.compose.foundation.layout.a_2.c(
                    androidx.compose.foundation.layout.d_2.e(modifierCompanion, contentPadding),
                    composerImpl,
                )
                composerImpl.X(596406326)
                // The button needs both v and canBeUsedOnline, so v false hides it for every item.
                // The fourth argument is true exactly when the item has no barcode.
                if (v && voucherItem.canBeUsedOnline) {
                    val disabledReason = voucherItem.disabledReason
                    ComposableFunctions.voucherActionButton(
                        null, 0.0f, voucherItem.existsInCart, barcode == null, disabledReason, onAction, composerImpl, 0, 3,
                    )
                }
                composerImpl.v(false)
                androidx.compose.foundation.layout.a_2.c(
                    androidx.compose.foundation.layout.d_2.e(modifierCompanion, textSpacing),
                    composerImpl,
                )

                composerImpl.X(-265194913)
                // Fine print adds a clickable row and a dialog whose content comes from a
                // VoucherItemLambda with this item and 11.
                if (voucherItem.finePrint != null) {
                    composerImpl.X(596406850)
                    // The open flag is made once by ComposeUtils.J1 with w and v3_2.a, stored with
                    // j0, and reused on later passes.
                    var rememberedState = composerImpl.M()
                    if (rememberedState === empty) {
                        rememberedState = ComposeUtils.J1(w, v3_2.a)
                        composerImpl.j0(rememberedState)
                    }
                    val showLegalText = rememberedState as t0.j1_2
                    composerImpl.v(false)
                    val legalRowAlignment = f1.a_2.k
                    val legalRowArrangement = c0.l_2.e
                    val spacing = Dimens.innerSpacing
                    // The clickable area has background h3_2.c(composerImpl).a() with shape
                    // j0.h_2.a(5), padded through a_2.r with textSpacing and Dimens.innerSpacing.
                    val legalBackground = androidx.compose.foundation.a_2.d(
                        androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, textSpacing, 0.0f, spacing, 5),
                        h3_2.c(composerImpl).a(),
                        j0.h_2.a(5),
                    )
                    composerImpl.X(596407309)
                    val rememberedOpen = composerImpl.M()
                    // When M() returns the t0.m_2.a object, StateLambdas.rememberAction builds the
                    // action from showLegalText and 17; otherwise the value from M() is reused.
                    // The dismiss action follows the same pattern with 18.
                    val openLegalText = (
                        if (rememberedOpen === empty) {
                            StateLambdas.rememberAction(showLegalText, 17, composerImpl)
                        } else {
                            rememberedOpen
                        }
                        ) as Function0<*>
                    composerImpl.v(false)
                    // a_2.i receives openLegalText, and the result is then widened through d_2.c
                    // with 1.0f and padded with 6 through a_2.p.
                    val legalRowModifier = androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.d_2.c(
                            androidx.compose.foundation.a_2.i(legalBackground, false, openLegalText, 7),
                            1.0f,
                        ),
                        0.0f,
                        6f,
                        1,
                    )
                    composerImpl.X(693286680)
                    val legalRowPolicy = c0.p1_2.a(legalRowArrangement, legalRowAlignment, composerImpl)
                    composerImpl.X(-1323940314)
                    val legalRowKey = composerImpl.P
                    val legalRowLocals = composerImpl.q()
                    val legalRowMaterializer = androidx.compose.ui.layout.a_2.k(legalRowModifier)
                    // This row tests applier directly instead of hasApplier; the outcome matches
                    // because applier is a val.
                    if (applier !is t0.e_2) {
                        ComposeUtils.t1()
                        throw NullPointerException()
                    }
                    composerImpl.a0()
                    if (composerImpl.O) {
                        composerImpl.p(nodeFactory)
                    } else {
                        composerImpl.m0()
                    }
                    ComposeUtils.b2(composerImpl, legalRowPolicy, setPolicy)
                    ComposeUtils.b2(composerImpl, legalRowLocals, setLocals)
                    if (composerImpl.O || composerImpl.M() != legalRowKey) {
                        ComposerSteps.t(legalRowKey, composerImpl, legalRowKey, setKey)
                    }
                    ComposerSteps.x(composerImpl, legalRowMaterializer, composerImpl, noChanges, 2058660585)
                    // Icon and label share the color h3_2.c(composerImpl).f(); the label uses size
                    // 12 and n2.d0_2.D.
                    val icon = v1.u_2.d0(2131231023, composerImpl)
                    val iconModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, spacing, 0.0f, 11)
                    c4_2.a(56, 0, h3_2.c(composerImpl).f(), composerImpl, iconModifier, icon, null)
                    ia_2.b(
                        p1.b_2.R(R.string.voucherTicket_openLegalText, composerImpl), null, h3_2.c(composerImpl).f(),
                        p1.b_2.B(12), null, n2.d0_2.D, null, 0L, null, t2.i_2(3), 0L, 0, false, 0, 0, null, null,
                        composerImpl, 199680, 0, 130514,
                    )
                    composerImpl.X(596408202)
                    // The dialog is composed only while showLegalText holds true; the Boolean cast
                    // throws ClassCastException if anything else is stored.
                    if (showLegalText.value as Boolean) {
                        // n0.x1_2.a gets the dismiss lambda, a DialogContentLambda with
                        // understoodText and showLegalText, the title
                        // VoucherTicketSingletons.legalTextTitle and the item's content lambda.
                        val understoodText = i2.f_2(
                            p1.b_2.R(R.string.voucherTicket_legalTextUnderstood, composerImpl),
                            null,
                            6,
                        )
                        composerImpl.X(-1547169385)
                        val rememberedDismiss = composerImpl.M()
                        val dismissLegalText = (
                            if (rememberedDismiss === empty) {
                                StateLambdas.rememberAction(showLegalText, 18, composerImpl)
                            } else {
                                rememberedDismiss
                            }
                            ) as Function0<*>
                        composerImpl.v(false)
                        n0.x1_2.a(
                            dismissLegalText,
                            h6.h_2.n(composerImpl, -1258379980, DialogContentLambda(4, understoodText, showLegalText)),
                            null,
                            null,
                            VoucherTicketSingletons.legalTextTitle,
                            h6.h_2.n(composerImpl, 1533253432, VoucherItemLambda(voucherItem, 11)),
                            null,
                            0L,
                            0L,
                            null,
                            composerImpl,
                            221238,
                            972,
                        )
                    }
                    // The same flags, false, false, true, false, close this row and, just after,
                    // the outer column.
                    ComposerSteps.y(composerImpl, false, false, true, false)
                    composerImpl.v(false)
                }
                ComposerSteps.y(composerImpl, false, false, true, false)
                composerImpl.v(false)
                return
            }
        }
    }

    /**
     * Both branches call a, which checks u again; any value other than 0 gives the voucher card.
     */
    override fun invoke(composer: t0.n_2, changed: Int) {
        when (u) {
            0 -> a(composer, changed)
            else -> a(composer, changed)
        }
    }
}
