package app.theme

import androidx.compose.material.Shapes

/**
 * Data class: equality, hashCode and copy depend on material alone.
 */
data class MyShapes(
    val material: Shapes,
)
