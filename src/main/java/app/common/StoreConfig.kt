package app.common

import android.content.Intent

/** Puts a value a started screen shows into its intent: kind 8 the URL of the image to show full screen. */
class StoreConfig(private val value: String, private val kind: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra(if (kind == 8) "EXTRA_IMAGE_URL" else "VALUE", value)
    }
}
