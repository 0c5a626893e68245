/*
 * Dispatches a screen call by kind. Every branch hands the same composer, stateHolder, navigator
 * and args, plus ComposeUtils.changedFlags(flags or 1), to one of several screen functions, and
 * the change bits passed to invoke are not used.
 */
package app.backhandler

import androidx.work.e0_2
import app.compose.ComposeUtils
import app.flow.LifecycleFlowHelper
import app.mapper.BaseMapper
import app.navigation.ScreenNavigator
import app.ui.compose.ShoppingList
import t0.j1_2
import t0.n_2
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ScreenContentLambda(
    private val args: Map<String, Any?>,
    private val stateHolder: j1_2,
    private val navigator: ScreenNavigator,
    private val flags: Int,
    private val kind: Int,
) : Lambda<Unit>(2), Function2<n_2, Int, Unit> {
    /**
     * The argument order differs from the primary constructor, with flags first and args last, and
     * kind is fixed at 0, so objects built this way always take the ShoppingList.screen branch.
     */
    constructor(
        flags: Int,
        stateHolder: j1_2,
        navigator: ScreenNavigator,
        args: Map<String, Any?>,
    ) : this(args, stateHolder, navigator, flags, 0)

    override fun invoke(
        composer: n_2,
        changed: Int,
    ) {
        renderContent(composer)
    }

    private fun renderContent(composer: n_2) {
        // Kinds come in pairs that share a target: 1 and 2, 4 and 5, 6 and 7, 8 and 9. Kind 3,
        // kind 13 and any unlisted value all reach mappedDetailScreen.
        when (kind) {
            // Or-ing in 1 before changedFlags makes sure the lowest bit is set: flags 0 becomes 1
            // and flags 6 becomes 7, while flags 5 stays 5.
            0 -> ShoppingList.screen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            1 -> LifecycleFlowHelper.flowScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            2 -> LifecycleFlowHelper.flowScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            4 -> BaseMapper.mappedScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            5 -> BaseMapper.mappedScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            6 -> ComposeUtils.composeScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            7 -> ComposeUtils.composeScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            8 -> e0_2.a(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            9 -> e0_2.a(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            10 -> LifecycleFlowHelper.flowStartScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            11 -> LifecycleFlowHelper.flowStepScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            12 -> LifecycleFlowHelper.flowEndScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            13 -> BaseMapper.mappedDetailScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
            else -> BaseMapper.mappedDetailScreen(ComposeUtils.changedFlags(flags or 1), composer, stateHolder, navigator, args)
        }
    }
}
