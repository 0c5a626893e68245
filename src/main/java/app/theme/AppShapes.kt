package app.theme

import androidx.compose.material.Shapes

/** The app's shapes: Material's set. */
data class AppShapes(val material: Shapes)
