/*
 * Composable lambda object that draws PointsPlaceholder with the captured modifier and count;
 * every querySubject value leads to the same call.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composable
import app.ui.PointsPlaceholder
import app.ui.modifier.Modifier

class IndexedUpdateLambda(
    val modifier: Modifier,
    val count: Int,
    val querySubject: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (querySubject) {
            0 -> PointsPlaceholder(modifier, count)
            else -> PointsPlaceholder(modifier, count)
        }
    }
}
