/*
 * Icon backed by a drawable resource id, with an optional localized description.
 */
package app.ui.lambdas3

import androidx.annotation.DrawableRes
import app.text.LocalizedText

internal data class Resource(
    @DrawableRes val resource: Int,
    val contentDescription: LocalizedText? = null,
) : Icon
