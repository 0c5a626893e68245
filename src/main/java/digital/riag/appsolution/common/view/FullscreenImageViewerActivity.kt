/*
 * Activity that shows one image full screen in a PhotoView, with the URL taken from the
 * EXTRA_IMAGE_URL intent extra and loaded through Coil's shared ImageLoader. It closes when the
 * close button is tapped.
 */
package digital.riag.appsolution.common.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import uk.co.senab.photoview.PhotoView
import databinding.ActivityFullscreenImageViewerBinding

class FullscreenImageViewerActivity : AppCompatActivity() {

    private val binding by lazy { ActivityFullscreenImageViewerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated on this first access, after super.onCreate, when layoutInflater
        // is usable.
        setContentView(binding.root)

        val imageView: PhotoView = binding.ivFullscreenImage
        val imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)

        // Load the image into the view with a 100 ms crossfade
        val imageLoader: ImageLoader = Coil.imageLoader(imageView.context)
        val requestBuilder = ImageRequest.Builder(imageView.context)
        requestBuilder.data(imageUrl)
        // target() also drops the lifecycle, size and scale resolved before.
        requestBuilder.target(ImageViewTarget(imageView))
        requestBuilder.crossfade(100)
        val request: ImageRequest = requestBuilder.build()
        // enqueue is asynchronous: the request is tied to the view target, and this call returns
        // before the image arrives.
        imageLoader.enqueue(request)

        binding.btnClose.setOnClickListener { finish() }
    }

    companion object {
        const val EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL"
    }
}
