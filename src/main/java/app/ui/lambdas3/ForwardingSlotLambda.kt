/*
 * Holds the arguments for either ComposeScreens.PriceSummaryRow or ComposeScreens.SearchBar and
 * calls the matching one when invoked with a composer. Each constructor fixes caseIndex (0 for the
 * price row, 1 for the search bar) and puts its four differently typed values into the shared
 * untyped slots slotA to slotD. invoke casts the slots back to the types that constructor
 * accepted, so each constructor must stay paired with its branch.
 */
package app.ui.lambdas3

import app.model.styledtext.TextStyledItem
import app.ui.ComposeScreens
import app.ui.modifier.p_2
import i2.k0_2
import t0.n_2

class ForwardingSlotLambda : Function2<n_2, Int, Unit> {
    private val caseIndex: Int
    private val title: String
    private val subtitle: String
    /**
     * These are typed Any? so both constructors can share them; their real types depend on
     * caseIndex and are restored by the casts in invoke.
     */
    private val slotA: Any?
    private val slotB: Any?
    private val slotC: Any?
    private val slotD: Any?
    private val duration: Long
    private val changedFlags: Int
    private val changedMask: Int

    constructor(
        title: String,
        subtitle: String,
        slotA: TextStyledItem,
        slotB: p_2,
        slotC: p_2,
        slotD1: k0_2,
        duration: Long,
        changedFlags: Int,
        changedMask: Int,
    ) {
        this.caseIndex = 0
        this.title = title
        this.subtitle = subtitle
        this.slotA = slotA
        this.slotB = slotB
        this.slotC = slotC
        this.slotD = slotD1
        this.duration = duration
        this.changedFlags = changedFlags
        this.changedMask = changedMask
    }

    /**
     * The parameter order puts duration before the two () -> Unit slots, and invoke passes them to
     * SearchBar in that same order.
     */
    constructor(
        title: String,
        subtitle: String,
        slotA: String,
        slotB: Function2<n_2, Int, Unit>,
        duration: Long,
        slotC1: () -> Unit,
        slotD1: () -> Unit,
        changedFlags: Int,
        changedMask: Int,
    ) {
        this.caseIndex = 1
        this.title = title
        this.subtitle = subtitle
        this.slotA = slotA
        this.slotB = slotB
        this.slotC = slotC1
        this.slotD = slotD1
        this.duration = duration
        this.changedFlags = changedFlags
        this.changedMask = changedMask
    }

    override operator fun invoke(
        composer: n_2,
        changed: Int,
    ) {
        // The caller's changed is unused; the composable gets aa.a_2.n2 of changedFlags with bit 0
        // forced on.
        val changedValue = aa.a_2.n2(changedFlags or 1)
        // The constructors only set 0 or 1, so the else branch always means the search bar form.
        when (caseIndex) {
            0 ->
                ComposeScreens.PriceSummaryRow(
                    title,
                    subtitle,
                    slotA as TextStyledItem,
                    slotB as p_2,
                    slotC as p_2,
                    slotD as k0_2,
                    duration,
                    composer,
                    changedValue,
                    changedMask,
                )

            else ->
                ComposeScreens.SearchBar(
                    title,
                    subtitle,
                    slotA as String,
                    slotB as Function2<n_2, Int, Unit>,
                    duration,
                    slotC as () -> Unit,
                    slotD as () -> Unit,
                    composer,
                    changedValue,
                    changedMask,
                )
        }
    }
}
