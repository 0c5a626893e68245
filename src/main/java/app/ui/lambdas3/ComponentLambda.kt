/*
 * Holds the arguments for one of two composable calls and runs that call later, when invoked with
 * a Composer. Each public constructor fixes a kind and packs its values into the same untyped
 * fields. render casts those fields back according to the kind. Kind 0 calls
 * ComposeUtils.ContentHolderBody, and any other kind calls CartItemBuilder.ContentCardView.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.model.AvailabilityInfo2
import app.model.VoucherDetailItem
import app.ui.compose.ComposeUtils
import app.ui.compose4.CartItemBuilder

class ComponentLambda private constructor(
    private val kind: Int,
    private val subject: Any,
    private val argument: Any,
    private val flag: Boolean,
    private val secondFlag: Boolean,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Kind 0 stores the Modifier in subject and the AvailabilityInfo2 in argument, which matches
     * the casts in the first branch of render.
     */
    constructor(
        modifier: Modifier,
        item: AvailabilityInfo2,
        flag: Boolean,
        secondFlag: Boolean,
        changedFlags: Int,
        defaultFlags: Int
    ) : this(0, modifier, item, flag, secondFlag, changedFlags, defaultFlags)

    /**
     * Kind 1 stores the VoucherDetailItem in subject and the content lambda in argument, so the
     * field order differs from the parameter order.
     */
    constructor(
        item: VoucherDetailItem,
        flag: Boolean,
        content: (Composer, Int) -> Unit,
        secondFlag: Boolean,
        changedFlags: Int,
        defaultFlags: Int
    ) : this(1, item, content, flag, secondFlag, changedFlags, defaultFlags)

    override fun invoke(composer: Composer, changed: Int) {
        render(composer, changed)
    }

    @Suppress("UNCHECKED_CAST")
    fun render(composer: Composer, changed: Int) {
        // The unchecked casts hold only because the constructor is private, and each public
        // constructor pairs its kind with the types that the branch expects.
        when (kind) {
            0 -> ComposeUtils.ContentHolderBody(
                subject as Modifier,
                argument as AvailabilityInfo2,
                flag,
                secondFlag,
                composer,
                ComposeUtils.updateChangedFlags(changedFlags or 0x0001),
                defaultFlags
            )

            else -> CartItemBuilder.ContentCardView(
                subject as VoucherDetailItem,
                flag,
                argument as (Composer, Int) -> Unit,
                secondFlag,
                composer,
                ComposeUtils.updateChangedFlags(changedFlags or 0x0001),
                defaultFlags
            )
        }
    }
}
