/*
 * Holds every argument of one ComposeUtils.ReviewScreen call and replays it when Compose invokes
 * the object with a composer, so the review screen can be recomposed from the same inputs. The
 * constructor captures twenty-two screen arguments plus three packed change-flag words. invoke
 * forwards the screen arguments in constructor order, then the composer, then the three flag
 * words, each passed through ComposeUtils.updateChangedFlags first.
 */
package checkout2

import androidx.compose.runtime.Composer
import common.ComposeUtils
import app.model.DistributionType
import payment.ReviewOrderComponent
import payment.ReviewOrderPaymentMethodComponent
import payment.ReviewOrderPriceSummaryComponent
import revieworder.ReviewOrderStep
import payment.ReviewOrderSubmitOrderComponent
import payment.ReviewOrderCyneTixComponent

/**
 * Review wrapper.
 */
class CheckoutContentLambda2(
    private val label: ReviewOrderComponent,
    private val runner: String,
    private val condition: ReviewOrderPriceSummaryComponent,
    private val source: DistributionType?,
    private val left: ReviewOrderComponent?,
    private val right: ReviewOrderComponent?,
    private val context: ReviewOrderCyneTixComponent?,
    private val liveHolder: ReviewOrderComponent?,
    private val length: ReviewOrderStep?,
    private val filter: ReviewOrderPaymentMethodComponent?,
    private val onTertiary: String?,
    private val onQuaternary: Boolean,
    private val onQuinary: Function0<Unit>,
    private val first: Function0<Unit>,
    private val second: Function0<Unit>,
    private val transform: Function0<Unit>,
    private val third: Function0<Unit>,
    private val block: Function0<Unit>,
    private val guard: Function0<Unit>,
    private val onPrimary: Function0<Unit>,
    private val onSecondary: Function0<Unit>,
    private val metadata: ReviewOrderSubmitOrderComponent?,
    private val packedChanged: Int,
    private val changed: Int,
    private val data: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The Int that Compose passes here is not read; the three stored flag words are sent instead.
     */
    override fun invoke(currentComposer: Composer, currentComposer2: Int) {
        // Only the first flag word gets its lowest bit set before conversion, so packedChanged 6
        // goes in as 7; changed and data are converted as they are.
        ComposeUtils.ReviewScreen(
            this.label,
            this.runner,
            this.condition,
            this.source,
            this.left,
            this.right,
            this.context,
            this.liveHolder,
            this.length,
            this.filter,
            this.onTertiary,
            this.onQuaternary,
            this.onQuinary,
            this.first,
            this.second,
            this.transform,
            this.third,
            this.block,
            this.guard,
            this.onPrimary,
            this.onSecondary,
            this.metadata,
            currentComposer,
            ComposeUtils.updateChangedFlags(this.packedChanged or 1),
            ComposeUtils.updateChangedFlags(this.changed),
            ComposeUtils.updateChangedFlags(this.data)
        )
    }
}
