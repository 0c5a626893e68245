/*
 * Builds the content of the checkout review list. invoke adds a sticky header that hands the label
 * flag to App.VisibleDivider, then a single item whose whole body is renderItem. renderItem walks
 * the sections in a fixed order: cart summary and price, optional service step, distribution
 * address and time window, optional CyneTix row, billing address and payment method, then an
 * optional info message, the submit button and a confirmation line. Each present step component
 * becomes a StepHeader wired to one of the Function0 callbacks; absent address, time window,
 * billing and payment steps show a placeholder instead.
 */
package checkout2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import at.billa.international.czech.R
import cart.CartComposables
import app.ui.ComposeScreens
import common.ComposeUtils
import icons.DrawableIcons
import app.model.DistributionType
import app.share.ShareUtils
import payment.ReviewOrderComponent
import payment.ReviewOrderPaymentMethodComponent
import payment.ReviewOrderPriceSummaryComponent
import revieworder.ReviewOrderStep
import payment.ReviewOrderStepState
import payment.ReviewOrderSubmitOrderComponent
import payment.ReviewOrderCyneTixComponent
import sections.SectionHeaders
import steps.StepHeader
import app.theme.Dimens
import widgets.App

/**
 * The field names do not follow their types, so check the type before reusing one: packedChanged
 * is the service step component and guard is the price summary.
 */
class ReviewLazyColumnLambda(
    private val label: Boolean,
    private val onStart: Function0<Unit>,
    private val guard: ReviewOrderPriceSummaryComponent,
    private val packedChanged: ReviewOrderComponent?,
    private val liveHolder: DistributionType?,
    private val stateHolder: ReviewOrderComponent?,
    private val changedFlag: ReviewOrderComponent?,
    private val changedFlags: ReviewOrderCyneTixComponent?,
    private val onReady: ReviewOrderComponent?,
    private val payloadCtx: ReviewOrderPaymentMethodComponent?,
    private val context: ReviewOrderStep?,
    private val onConnected: Function0<Unit>,
    private val payload: String?,
    private val runner: ReviewOrderSubmitOrderComponent?,
    private val override: Function0<Unit>,
    private val output: String?,
    private val guardA: Function0<Unit>,
    private val living: Function0<Unit>,
    private val state2: Function0<Unit>,
    private val onResult: Function0<Unit>,
    private val payload2: Function0<Unit>
) : Function1<LazyListScope, Unit> {

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyColumn: LazyListScope) {
        // The sticky header stays pinned while the single item below it scrolls.
        lazyColumn.stickyHeader {
            App.VisibleDivider(this@ReviewLazyColumnLambda.label, currentComposer, 0)
        }
        lazyColumn.item {
            renderItem()
        }
    }

    /**
     * Takes no parameters: every value it shows comes from the fields captured when this object
     * was built.
     */
    @Composable
    private fun renderItem() {
        // The current composer is read once and passed explicitly to every composable call below.
        val composer = currentComposer
        val cartSummaryTitle = ShareUtils.getString(R.string.Checkout_Review_CartSummaryTitle, composer)
        val cartDetailsTitle = ShareUtils.getString(R.string.Checkout_Review_CartDetailsTitle, composer)
        // Every section title in this item takes its syncing flag from the price summary component
        // guard, not from the step it heads. Only this first title gets a second text and the
        // onStart callback.
        SectionHeaders.SectionTitle(0, 0, composer, cartSummaryTitle, cartDetailsTitle, this.onStart, this.guard.isSyncing)

        ComposeScreens.PriceSummary(
            this.guard.priceSummary,
            this.guard.priceSummaryPlacement,
            this.guard.isSyncing,
            composer,
            8,
            0
        )

        // The service section, title included, is drawn only when a service step exists; unlike
        // the other steps it has no placeholder.
        if (this.packedChanged != null) {
            SectionHeaders.SectionTitle(
                0,
                6,
                composer,
                ShareUtils.getString(R.string.Checkout_Review_ServiceTitle, composer),
                null,
                null,
                this.guard.isSyncing
            )

            // The type icon comes from the step's resource id. The state badge is null whenever
            // stepStateIcon returns null for the state, and the ?.let then skips creating a
            // painter.
            val serviceTypeIcon = DrawableIcons.painter(this.packedChanged.type.iconRes, composer)
            val stepStateIcon = CartComposables.stepStateIcon(this.packedChanged.stepState)
                ?.let { DrawableIcons.painter(it, composer) }

            // The service header passes null for subtitle and error message; a click calls guardA.
            StepHeader(
                this.packedChanged.title,
                null,
                null,
                serviceTypeIcon,
                stepStateIcon,
                false,
                "checkoutServiceSelection",
                this.guardA,
                this.packedChanged.isSyncing,
                composer,
                1609728,
                38
            )
        }

        // Picks the distribution title from the distribution type: Shipment gives the delivery
        // address and time slot title, Pickup gives the VelraLix title, and a null liveHolder
        // falls through to the generic address and time slot title.
        val distributionTitleRes = when (this.liveHolder) {
            DistributionType.Shipment -> R.string.Checkout_Review_DeliveryAddressAndTimeSlotTitle
            DistributionType.Pickup -> R.string.Checkout_Review_VelraLix_AddressTimeTitle
            else -> R.string.Checkout_Review_AddressAndTimeslot_Title
        }

        SectionHeaders.SectionTitle(
            0,
            6,
            composer,
            ShareUtils.getString(distributionTitleRes, composer),
            null,
            null,
            this.guard.isSyncing
        )

        // With an address step, the header shows its subtitle and error message and calls living
        // on click. Without one, a placeholder carrying the same checkoutDistributionAddress tag
        // is drawn instead.
        if (this.stateHolder != null) {
            val stepTypeIcon = DrawableIcons.painter(this.stateHolder.type.iconRes, composer)
            val badgeIcon = CartComposables.stepStateIcon(this.stateHolder.stepState)
                ?.let { DrawableIcons.painter(it, composer) }

            StepHeader(
                this.stateHolder.title,
                this.stateHolder.subtitle,
                this.stateHolder.errorMsg,
                stepTypeIcon,
                badgeIcon,
                false,
                "checkoutDistributionAddress",
                this.living,
                this.stateHolder.isSyncing,
                composer,
                1609728,
                32
            )
        } else {
            CartComposables.StepPlaceholder(
                ShareUtils.getString(R.string.Checkout_Review_Delivery_Address_Placeholder, composer),
                2131231043,
                "checkoutDistributionAddress",
                composer,
                384,
                0
            )
        }

        androidx.compose.foundation.layout.a_2.c(
            androidx.compose.foundation.layout.d_2.e(Modifier.Companion, Dimens.sectionSpacing),
            composer
        )

        // The time window step follows the same pattern: state2 is its click callback, and the
        // placeholder reuses the checkoutDateTimeWindow tag.
        if (this.changedFlag != null) {
            val stepTypeIcon = DrawableIcons.painter(this.changedFlag.type.iconRes, composer)
            val badgeIcon = CartComposables.stepStateIcon(this.changedFlag.stepState)
                ?.let { DrawableIcons.painter(it, composer) }

            StepHeader(
                this.changedFlag.title,
                this.changedFlag.subtitle,
                this.changedFlag.errorMsg,
                stepTypeIcon,
                badgeIcon,
                false,
                "checkoutDateTimeWindow",
                this.state2,
                this.changedFlag.isSyncing,
                composer,
                1609728,
                32
            )
        } else {
            CartComposables.StepPlaceholder(
                ShareUtils.getString(R.string.Checkout_Review_TimeSlot_Placeholder, composer),
                2131231199,
                "checkoutDateTimeWindow",
                composer,
                384,
                0
            )
        }

        androidx.compose.foundation.layout.a_2.c(
            androidx.compose.foundation.layout.d_2.e(Modifier.Companion, Dimens.sectionSpacing),
            composer
        )

        // The CyneTix row appears only when its component is set, and it has no section title or
        // placeholder of its own; clicks go to onResult.
        if (this.changedFlags != null) {
            // CyneTixRow takes a non-null subtitle, so a missing one becomes an empty string.
            val infoSubtitle = this.changedFlags.subtitle ?: ""

            CartComposables.CyneTixRow(
                this.changedFlags.title,
                infoSubtitle,
                "checkoutCyneTix",
                this.onResult,
                this.changedFlags.type,
                composer,
                384,
                0
            )
        }

        SectionHeaders.SectionTitle(
            0,
            6,
            composer,
            ShareUtils.getString(R.string.Checkout_Review_BillingAddressTitle, composer),
            null,
            null,
            this.guard.isSyncing
        )

        // The billing step follows the address pattern, with payload2 as its click callback.
        if (this.onReady != null) {
            val billingTypeIcon = DrawableIcons.painter(this.onReady.type.iconRes, composer)
            val badgeIcon = CartComposables.stepStateIcon(this.onReady.stepState)
                ?.let { DrawableIcons.painter(it, composer) }

            StepHeader(
                this.onReady.title,
                this.onReady.subtitle,
                this.onReady.errorMsg,
                billingTypeIcon,
                badgeIcon,
                false,
                "checkoutBillingAddress",
                this.payload2,
                this.onReady.isSyncing,
                composer,
                1609728,
                32
            )
        } else {
            CartComposables.StepPlaceholder(
                ShareUtils.getString(R.string.Checkout_Review_Billing_Address_Placeholder, composer),
                2131231024,
                "checkoutBillingAddress",
                composer,
                384,
                0
            )
        }

        SectionHeaders.SectionTitle(
            0,
            6,
            composer,
            ShareUtils.getString(R.string.Checkout_Review_PaymentMethodTitle, composer),
            null,
            null,
            this.guard.isSyncing
        )

        // The selected payment method component gets a header whose icon is built from its iconUrl
        // rather than from a resource id; a click calls onConnected.
        if (this.payloadCtx != null) {
            val paymentIcon = androidx.work.e0_2.L(this.payloadCtx.iconUrl, composer, 0, 30)
            // The badge here always uses the CORRECT state, not a state read from the component.
            val badgeIcon = CartComposables.stepStateIcon(ReviewOrderStepState.CORRECT)
                ?.let { DrawableIcons.painter(it, composer) }

            StepHeader(
                this.payloadCtx.title,
                this.payloadCtx.subtitle,
                null,
                paymentIcon,
                badgeIcon,
                false,
                "checkoutPaymentMethod",
                this.onConnected,
                this.payloadCtx.isSyncing,
                composer,
                1802240,
                4
            )
        }

        androidx.compose.foundation.layout.a_2.c(
            androidx.compose.foundation.layout.d_2.e(Modifier.Companion, Dimens.sectionSpacing),
            composer
        )

        // The step in context is drawn independently of payloadCtx, so both headers appear when
        // both are set, and both use onConnected.
        if (this.context != null) {
            // A payment method step shows its remote icon; any other step shows its type icon
            if (this.context is ReviewOrderPaymentMethodComponent) {
                val paymentSheetIcon = androidx.work.e0_2.L(this.context.iconUrl, composer, 0, 30)
                val badgeIcon = CartComposables.stepStateIcon(this.context.stepState)
                    ?.let { DrawableIcons.painter(it, composer) }

                StepHeader(
                    this.context.title,
                    this.context.subtitle,
                    null,
                    paymentSheetIcon,
                    badgeIcon,
                    false,
                    "checkoutPaymentMethod",
                    this.onConnected,
                    this.context.isSyncing,
                    composer,
                    1609728,
                    4
                )
            } else {
                val paymentSheetTypeIcon = DrawableIcons.painter(this.context.type.iconRes, composer)
                val badgeIcon = CartComposables.stepStateIcon(this.context.stepState)
                    ?.let { DrawableIcons.painter(it, composer) }

                // A non-payment step passes true as the sixth argument; it is the only header in
                // this item that does.
                StepHeader(
                    this.context.title,
                    this.context.subtitle,
                    null,
                    paymentSheetTypeIcon,
                    badgeIcon,
                    true,
                    "checkoutPaymentMethod",
                    this.onConnected,
                    this.context.isSyncing,
                    composer,
                    1609728,
                    4
                )
            }
        } else {
            // The payment placeholder appears only when neither context nor payloadCtx is set.
            if (this.payloadCtx == null) {
                CartComposables.StepPlaceholder(
                    ShareUtils.getString(R.string.Checkout_Review_Payment_Method_Placeholder, composer),
                    2131230883,
                    "checkoutPaymentMethod",
                    composer,
                    384,
                    0
                )
            }
        }

        androidx.compose.foundation.layout.a_2.c(
            androidx.compose.foundation.layout.d_2.e(Modifier.Companion, Dimens.sectionSpacing),
            composer
        )

        // The info message is drawn only for a non-null payload.
        if (this.payload != null) {
            ComposeUtils.InfoMessage(0, composer, this.payload)
        }

        // With no submit component, both flags are false and the privacy notice is null, so the
        // button is still drawn but with submitEnabled false.
        val submitEnabled = this.runner?.isSubmitButtonEnabled == true
        val submitSyncing = this.runner?.isSyncing == true

        ComposeScreens.CheckoutSubmitButton(
            submitEnabled,
            submitSyncing,
            this.runner?.privacyNotice,
            this.override,
            composer,
            0
        )

        // The confirmation text inserts output as its only format argument; a null output is
        // passed through as null.
        ComposeScreens.TextSimple(
            ShareUtils.getFormattedString(R.string.Checkout_Review_Confirmation, arrayOf<Any?>(this.output), composer),
            androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.d_2.c(Modifier.Companion, 1f),
                Dimens.contentPadding
            ),
            0L,
            TextAlign.Center,
            0,
            0,
            null,
            composer,
            0,
            116
        )
    }
}
