/*
 * Composable lambda object that renders TimedAlphaContent with the captured time and alpha.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composable
import app.ui.utils.TimedAlphaContent

class LongArgUpdateLambda(
    val time: Long,
    val alpha: Float,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TimedAlphaContent(time, alpha)
    }
}
