/*
 * Moves a pager forward one page on a fixed timer and wraps from the last image back to the first.
 * The pause is slidingSpeed seconds, and it happens once before the first move and again after
 * each one. The loop stops only when the given scope is found inactive after a scroll.
 */
package app.ui2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import app.content.ImageSlider
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Advances the pager to the next image, wrapping to the first, every slidingSpeed seconds
 * while the scope is active.
 */
@OptIn(ExperimentalFoundationApi::class)
class AutoScrollLambda(
    val slider: ImageSlider,
    val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!scope.isActive) return

        delay(slider.slidingSpeed.toDuration(DurationUnit.SECONDS))

        while (true) {
            // The next page comes from the pager's current page, not from a counter, so manual
            // swipes are respected. For example, with 3 images and currentPage 2, page becomes 3,
            // which is not below the size, so it wraps to 0.
            var page = pagerState.currentPage + 1
            if (page >= slider.images.size) {
                page = 0
            }
            pagerState.animateScrollToPage(page)
            if (!scope.isActive) return
            delay(slider.slidingSpeed.toDuration(DurationUnit.SECONDS))
        }
    }
}
