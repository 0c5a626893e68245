/*
 * Stores the arguments of either CartComposables.ArticleSlider or CartComposables.GiftCardContent
 * and calls that function again each time it is invoked as a (composer, Int) function. Each
 * constructor fixes mode and puts its model and callbacks into the same untyped fields. recompose
 * then casts those fields back to the types that constructor accepted, so mode and the way the
 * fields were filled must stay paired. The flags given to invoke are not used, and changed is
 * passed on with its lowest bit set.
 */
package app.ui2

import ca.CartComposables
import app.content.SliderSection
import t0.n_2
import giftcard.GiftCardState

/** Recompose lambda shared by two composables; [mode] selects which one is called again. */
class ComposeDelegateLambda : Function2<n_2?, Int, kotlin.Unit> {
    /**
     * Only the SliderSection constructor sets 0 and only the GiftCardState constructor sets 1; in
     * recompose, every value other than 0 leads to GiftCardContent.
     */
    val mode: Int
    val model: Any?
    val firstAction: Function<*>
    val secondAction: Function<*>
    val valueAction: (Any?) -> kotlin.Unit
    val thirdAction: Function<*>
    val flag: Boolean
    val changed: Int

    /**
     * Here first, second and third are (composer, Int) functions, and ArticleSlider receives them
     * in that order around onValue.
     */
    constructor(
        section: SliderSection,
        first: (n_2?, Int) -> kotlin.Unit,
        second: (n_2?, Int) -> kotlin.Unit,
        onValue: (Any?) -> kotlin.Unit,
        third: (n_2?, Int) -> kotlin.Unit,
        flag: Boolean,
        changed: Int
    ) {
        mode = 0
        model = section
        firstAction = first
        secondAction = second
        valueAction = onValue
        thirdAction = third
        this.flag = flag
        this.changed = changed
    }

    /**
     * Here first, second and third are no-argument functions; GiftCardContent receives first, then
     * onValue, then second and third, after state and flag.
     */
    constructor(
        state: GiftCardState,
        flag: Boolean,
        first: () -> kotlin.Unit,
        onValue: (Any?) -> kotlin.Unit,
        second: () -> kotlin.Unit,
        third: () -> kotlin.Unit,
        changed: Int
    ) {
        mode = 1
        model = state
        this.flag = flag
        firstAction = first
        valueAction = onValue
        secondAction = second
        thirdAction = third
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    fun recompose(composer: n_2?, flags: Int) {
        when (mode) {
            0 -> CartComposables.ArticleSlider(
                model as SliderSection,
                firstAction as (n_2?, Int) -> kotlin.Unit,
                secondAction as (n_2?, Int) -> kotlin.Unit,
                valueAction,
                thirdAction as (n_2?, Int) -> kotlin.Unit,
                flag,
                composer,
                aa.a_2.n2(changed or 1)
            )
            else -> CartComposables.GiftCardContent(
                model as GiftCardState,
                flag,
                firstAction as () -> kotlin.Unit,
                valueAction,
                secondAction as () -> kotlin.Unit,
                thirdAction as () -> kotlin.Unit,
                composer,
                aa.a_2.n2(changed or 1)
            )
        }
    }

    /**
     * The second argument is forwarded to recompose, which does not read it.
     */
    override fun invoke(composer: n_2?, x: Int) {
        recompose(composer, x)
    }
}
