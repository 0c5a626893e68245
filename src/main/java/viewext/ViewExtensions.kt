package viewext

import android.view.View
import android.widget.ImageView
import coil.load

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.setVisible(visible: Boolean) {
    if (visible) show() else hide()
}

/**
 * Loads the image at [url]; a resizable image is asked for at the view's size in pixels.
 */
fun ImageView.loadImage(url: String?, resizable: Boolean, width: Int, height: Int) {
    load(url) {
        if (resizable) size(width, height)
    }
}
