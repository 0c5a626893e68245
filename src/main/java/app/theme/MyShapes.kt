package app.theme

import app.ui.lambdas5.r6_2

/**
 * Data class: equality, hashCode and copy depend on material alone.
 */
data class MyShapes(
    val material: r6_2,
)
