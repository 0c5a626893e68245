/*
 * A data class holding a single Material 3 Shapes value.
 */
package app.theme

import androidx.compose.material3.Shapes

data class MyShapes(
    val material: Shapes,
)
