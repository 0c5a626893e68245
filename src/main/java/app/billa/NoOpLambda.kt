/*
 * Does nothing when invoked, whatever its mode; it is shared through two fixed instances.
 */
package app.billa

class NoOpLambda(private val mode: Int) : () -> Unit {

	override fun invoke() {
		when (mode) {
			0 -> Unit
			else -> Unit
		}
	}

	companion object {
		@JvmField
		val DEFAULT = NoOpLambda(0)

		@JvmField
		val ALTERNATE = NoOpLambda(1)
	}
}
