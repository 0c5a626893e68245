package app.billa

import android.content.Intent
import android.net.Uri

/**
 * Puts the [uri] into an intent: mode 0 as "URL", any other mode its last path segment as "TERM".
 */
class IntentExtrasSetter(
	private val uri: Uri,
	private val mode: Int
) : (Intent) -> Unit {

	/**
	 * Lets the class be passed as a function and still be called by name.
	 */
	override fun invoke(intent: Intent) = applyExtras(intent)

	companion object {
		/** Puts no extras: the started screen needs none. */
		@JvmField
		val NO_OP: (Intent) -> Unit = {}

		@JvmField
		val NO_OP_ALT: (Intent) -> Unit = {}
	}

	fun applyExtras(intent: Intent) {
		// A URI without path segments gives an empty TERM, never a missing extra.
		when (mode) {
			0 -> { intent.putExtra("URL", uri.toString()) }
			else -> { intent.putExtra("TERM", uri.lastPathSegment ?: "") }
		}
	}
}
