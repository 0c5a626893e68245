/*
 * Wraps one Image as an Icon. Its toString prints the value as Image(image=...).
 */
package app.ui.lambdas3

import app.model.Image

data class ImageItem(
    val image: Image
) : Icon {
    override fun toString(): String = "Image(image=$image)"
}
