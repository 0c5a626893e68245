/*
 * Module data holding localized text, an icon and an optional link.
 */
package app.content

import app.model.Image
import app.model.Link
import app.text.LocalizedText

data class IconButton(
    val text: LocalizedText,
    val icon: Image,
    val link: Link?,
) : Module
