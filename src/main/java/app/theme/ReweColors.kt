/*
 * Bundles a Material ColorScheme with extra named colors for muted and subtle text, outlines,
 * success, accent, discount, club styling, toolbar, buttons and prices.
 */
package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.material3.ColorScheme

/**
 * As a data class, copy() can derive a variant palette; clubGradient is a list, so it can hold any
 * number of stops.
 */
data class ReweColors (
    val material: ColorScheme,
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
