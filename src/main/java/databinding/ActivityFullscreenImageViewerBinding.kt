/*
 * Inflates the fullscreen image layout and looks up the zoomable image and the close button once,
 * as typed fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import at.billa.international.czech.R
import uk.co.senab.photoview.PhotoView

/**
 * The views of R.layout.activity_fullscreen_image_viewer, FullscreenImageViewerActivity's screen.
 */
class ActivityFullscreenImageViewerBinding(
    val root: View,
    val ivFullscreenImage: PhotoView,
    val btnClose: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFullscreenImageViewerBinding {
            // No parent and not attached: the caller must set root as its content itself.
            val root = inflater.inflate(R.layout.activity_fullscreen_image_viewer, null, false)
            // Each !! throws at inflate time if the layout lacks that ID.
            return ActivityFullscreenImageViewerBinding(
                root,
                root.findViewById<PhotoView>(R.id.iv_fullscreen_image)!!,
                root.findViewById<View>(R.id.btn_close)!!,
            )
        }
    }
}
