package app.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The app's colours: Material's set and the app's own roles beside it. */
data class AppColors(
    val material: Colors,
    val onSurfaceMuted: Color,
    val onSurfaceSubtle: Color,
    val outline: Color,
    val outlineVariant: Color,
    val success: Color,
    val onSuccess: Color,
    val accent: Color,
    val onAccent: Color,
    val discount: Color,
    val clubPrimary: Color,
    val onClubPrimary: Color,
    val clubVariant: Color,
    val clubGradient: List<Color>,
    val toolbarText: Color,
    val secondaryButtonText: Color,
    val loginButton: Color,
    val loginButtonText: Color,
    val clubPrice: Color,
)
