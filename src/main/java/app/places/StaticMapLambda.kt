/*
 * Draws a static map of a coordinate as BoxWithConstraints content that fills the available width,
 * with a marker icon emitted after it. The image height follows the aspect ratio given in size,
 * and the same dimensions are requested from the Google Static Maps service.
 */
package app.places

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.work.e0_2
import velralix.Coordinate

class StaticMapLambda(
    private val size: Pair<Float, Float>,
    private val location: Coordinate,
    private val zoom: Int,
    private val apiKey: String,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        p1: BoxWithConstraintsScope,
        p2: Composer,
        p3: Int,
    ) {
        val width = p1.maxWidth.value
        // The height is size.first divided by size.second times the width, e.g. size (3, 4) in a
        // 360 dp box gives 270 dp. A zero size.second makes the height non-finite.
        val height = size.first / size.second * width
        // Both dimensions are truncated to whole numbers for the size parameter. The scale of 2
        // and the two style rules that hide points of interest and transit are fixed.
        val url = "https://maps.googleapis.com/maps/api/staticmap" +
                "?center=${location.latitude},${location.longitude}&scale=2" +
                "&zoom=$zoom&size=${width.toInt()}x${height.toInt()}" +
                "&style=feature:poi|visibility:off&style=feature:transit|visibility:off" +
                "&key=$apiKey"
        val painter = e0_2.L(url, p2, 0, 0x1e)
        Image(
            painter = painter,
            contentDescription = "",
            modifier = Modifier.width(width.dp).height(height.dp),
            contentScale = ContentScale.Crop,
        )
        // Marker icon drawn over the map
        Icon(
            painter = painterResource(2131231021),
            contentDescription = null,
            modifier = Modifier.height(44.dp).padding(bottom = 22.dp),
        )
    }
}
