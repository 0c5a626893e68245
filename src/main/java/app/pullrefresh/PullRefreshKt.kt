package app.pullrefresh

import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * Creates a [PullRefreshState] that is remembered across compositions, using the
 * [PullRefreshDefaults] refresh threshold and refreshing offset.
 *
 * @param refreshing A boolean representing if the content is refreshing. When the value
 * changes, the indicator is animated to the refreshing offset or back to zero.
 * @param onRefresh Lambda handed to the state, to be invoked when the content should refresh.
 */
@Composable
fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit
): PullRefreshState {

    // Only the defaults are used, so the threshold and the refreshing offset cannot be passed in
    // by callers.
    val refreshThreshold = PullRefreshDefaults.RefreshThreshold
    val refreshingOffset = PullRefreshDefaults.RefreshingOffset

    require(refreshThreshold > 0.dp) { "The refresh trigger must be greater than zero!" }

    val scope = rememberCoroutineScope()
    // Keeps the state pointing at the latest onRefresh without recreating the state when the
    // lambda changes.
    val onRefreshState = rememberUpdatedState(onRefresh)
    val density = LocalDensity.current
    val refreshThresholdPx: Float
    val refreshingOffsetPx: Float
    with(density) {
        refreshThresholdPx = refreshThreshold.toPx()
        refreshingOffsetPx = refreshingOffset.toPx()
    }

    // Keyed only on scope, so pixel values are taken at creation and then kept current by the
    // SideEffect below.
    val state = remember(scope) {
        PullRefreshState(scope, onRefreshState, refreshingOffsetPx, refreshThresholdPx)
    }
    SideEffect {
        if (state.isRefreshing != refreshing) {
            state.isRefreshing = refreshing
            // Drops any leftover drag distance so the animation starts from a clean offset.
            state.dragOffset = 0f
            // Uses the offset from before the update below; if it changed too, the second launch
            // retargets the animation.
            val targetValue = if (refreshing) state.indicatorOffset else 0f
            scope.launch {
                // MutatorMutex cancels a running mutation of equal or lower priority, so the
                // newest animation wins.
                state.mutatorMutex.mutate(MutatePriority.Default) {
                    state.indicatorAnimatable.animateTo(targetValue)
                }
            }
        }

        // Runs on every composition so a density change updates the trigger distance.
        state.setRefreshTrigger(refreshThresholdPx)
        if (state.indicatorOffset != refreshingOffsetPx) {
            state.indicatorOffset = refreshingOffsetPx
            // When not refreshing the indicator rests at zero, so only the stored value changes.
            if (state.isRefreshing) {
                scope.launch {
                    state.mutatorMutex.mutate(MutatePriority.Default) {
                        state.indicatorAnimatable.animateTo(refreshingOffsetPx)
                    }
                }
            }
        }
    }
    return state
}
