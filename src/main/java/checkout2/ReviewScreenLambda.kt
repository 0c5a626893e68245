/*
 * Serves as the restartable body for two different composables, chosen by owner. The second
 * constructor sets owner 0 and stores the ReviewOrderContent arguments; the first sets owner 1 and
 * stores the ConfiguredList arguments. Both write into the same untyped fields, so a field such as
 * stateHolder holds a Function0 in one mode and a LocalizedText in the other. render casts each
 * field back to the type its mode's constructor stored.
 */
package checkout2

import androidx.compose.runtime.Composer
import app.ui.ComposeScreens
import common.ComposeUtils
import app.flow.PaymentSheetContent
import text.LocalizedText

class ReviewScreenLambda : Function2<Composer, Int, Unit> {
    // 0 re-invokes the review order content, any other value the payment sheet list
    private val owner: Int
    /**
     * These fields are typed Any because their content depends on owner; each cast in render is
     * valid only for the owner value set by the same constructor.
     */
    private val liveHolder: Any
    private val stateHolder: Any
    private val packedChanged: Any
    private val guard: Any
    private val override: Any
    private val runner: Function1<Any?, Unit>
    private val payloadCtx: Function0<Unit>
    private val onReady: Function0<Unit>
    private val onStart: Function0<Unit>
    private val onConnected: Function0<Unit>
    private val onError: Function0<Unit>
    /**
     * Holds a Function3 in list mode and a Function0 in review mode; render casts it back to
     * match.
     */
    private val onResult: Function<Unit>
    private val changedFlag: Int
    private val payload: Int

    /**
     * In list mode the override slot holds a String. runner and the five Function0 callbacks keep
     * the same types in both modes.
     */
    constructor(
        live: PaymentSheetContent,
        state: LocalizedText,
        packedChanged: LocalizedText,
        guard: LocalizedText,
        override: String,
        runner: Function1<Any?, Unit>,
        payloadCtx: Function0<Unit>,
        onReady: Function0<Unit>,
        onStart: Function0<Unit>,
        onConnected: Function0<Unit>,
        onError: Function0<Unit>,
        onResult: Function3<Any?, Composer, Int, Unit>,
        changed: Int,
        changed1: Int
    ) {
        this.owner = 1
        this.liveHolder = live
        this.stateHolder = state
        this.packedChanged = packedChanged
        this.guard = guard
        this.override = override
        this.runner = runner
        this.payloadCtx = payloadCtx
        this.onReady = onReady
        this.onStart = onStart
        this.onConnected = onConnected
        this.onError = onError
        this.onResult = onResult
        this.changedFlag = changed
        this.payload = changed1
    }

    /**
     * In review mode, holderA and holderB are stored in stateHolder and packedChanged, and guard
     * and override hold callbacks rather than texts. render passes them back in this same
     * parameter order.
     */
    constructor(
        state: ReviewOrderBase,
        payloadCtx: Function0<Unit>,
        onReady: Function0<Unit>,
        onStart: Function0<Unit>,
        onConnected: Function0<Unit>,
        onError: Function0<Unit>,
        holderA: Function0<Unit>,
        holderB: Function0<Unit>,
        runner: Function1<Any?, Unit>,
        guard: Function0<Unit>,
        override: Function0<Unit>,
        onResult: Function0<Unit>,
        changed: Int,
        changed1: Int
    ) {
        this.owner = 0
        this.liveHolder = state
        this.payloadCtx = payloadCtx
        this.onReady = onReady
        this.onStart = onStart
        this.onConnected = onConnected
        this.onError = onError
        this.stateHolder = holderA
        this.packedChanged = holderB
        this.runner = runner
        this.guard = guard
        this.override = override
        this.onResult = onResult
        this.changedFlag = changed
        this.payload = changed1
    }

    /**
     * The Int argument is not read; the stored flag words are used instead. In both modes the
     * first word gets its lowest bit set, so a changedFlag of 4 becomes 5 before
     * updateChangedFlags.
     */
    fun render(composer: Composer, currentComposer: Int) {
        when (this.owner) {
            0 -> {
                ComposeUtils.ReviewOrderContent(
                    this.liveHolder as ReviewOrderBase,
                    this.payloadCtx,
                    this.onReady,
                    this.onStart,
                    this.onConnected,
                    this.onError,
                    this.stateHolder as Function0<Unit>,
                    this.packedChanged as Function0<Unit>,
                    this.runner,
                    this.guard as Function0<Unit>,
                    this.override as Function0<Unit>,
                    this.onResult as Function0<Unit>,
                    composer,
                    ComposeUtils.updateChangedFlags(this.changedFlag or 1),
                    ComposeUtils.updateChangedFlags(this.payload)
                )
            }
            else -> {
                ComposeScreens.ConfiguredList(
                    this.liveHolder as PaymentSheetContent,
                    this.stateHolder as LocalizedText,
                    this.packedChanged as LocalizedText,
                    this.guard as LocalizedText,
                    this.override as String,
                    this.runner,
                    this.payloadCtx,
                    this.onReady,
                    this.onStart,
                    this.onConnected,
                    this.onError,
                    this.onResult as Function3<Any?, Composer, Int, Unit>,
                    composer,
                    ComposeUtils.updateChangedFlags(this.changedFlag or 1),
                    ComposeUtils.updateChangedFlags(this.payload)
                )
            }
        }
    }

    /**
     * Compose calls invoke, which only delegates to render.
     */
    override fun invoke(composer: Composer, changed: Int) = render(composer, changed)
}
