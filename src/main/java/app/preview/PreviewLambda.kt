/*
 * A composable function object for previews that picks its content by id. Id 0 draws the logo
 * image; any other id draws a StoreCell with a fixed sample store and no-op callbacks. The lambda
 * is chosen once at construction, and invoke only calls it.
 */
package app.preview

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import velralix.VelraLixStore
import velralix.Coordinate
import app.ui.StoreCell
import v1.DrawableIcons

class PreviewLambda(id: Int) : @Composable () -> Unit {
    private val lambda: @Composable () -> Unit = when (id) {
        0 -> {
            {
                // contentDescription is null, so accessibility services treat the logo as
                // decorative.
                Image(
                    painter = DrawableIcons.painterResource(R.drawable.ic_ai_boost_logo),
                    contentDescription = null,
                )
            }
        }

        else -> {
            {
                // The sample store is shown collapsed, with its click and expand handlers doing
                // nothing.
                StoreCell(
                    store = VelraLixStore(
                        name = "123",
                        coordinate = Coordinate(1.0, 2.0),
                        addressLine1 = "Meidling 12",
                        zip = "1120",
                        city = "Wien",
                        additionalInfo = null,
                        openingHours = emptyList(),
                        selectedArticleCount = 300f,
                    ),
                    onClickHint = {},
                    onExpandClicked = {},
                    isExpanded = false,
                )
            }
        }
    }

    @Composable
    override fun invoke() {
        lambda.invoke()
    }

    companion object {
        /**
         * Uses id 0, so this preview shows the logo image rather than the store cell.
         */
        val buttonPreview = PreviewLambda(0)
    }
}
