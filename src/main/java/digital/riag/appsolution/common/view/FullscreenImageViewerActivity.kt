package digital.riag.appsolution.common.view

import a7.b_2
import android.os.Bundle
import com.github.chrisbanes.photoview.PhotoView
import databinding.ActivityFullscreenImageViewerBinding
import i.o_2
import n6.i_2
import n6.p_2
import y6.k_2

class FullscreenImageViewerActivity : o_2() {

    /**
     * Inflated on first access, which happens in setContentView after super.onCreate, once
     * layoutInflater is usable.
     */
    private val binding by lazy { ActivityFullscreenImageViewerBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val imageView: PhotoView = binding.ivFullscreenImage
        // Null when the extra is missing; the value is passed on without a check.
        val imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)

        // Load the image into the view with a 100 ms crossfade
        val imageLoader: i_2 = n6.a_2.a(imageView.context)
        val requestBuilder = y6.i_2(imageView.context)
        requestBuilder.c = imageUrl
        requestBuilder.d = b_2(imageView)
        requestBuilder.M = null
        requestBuilder.N = null
        requestBuilder.O = null
        requestBuilder.n = b7.a_2(100)
        val request: k_2 = requestBuilder.a()
        (imageLoader as p_2).b(request)

        // Closing only finishes this activity.
        binding.btnClose.setOnClickListener { finish() }
    }

    companion object {
        /**
         * Callers must put the image URL under this key as a String.
         */
        const val EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL"
    }
}
