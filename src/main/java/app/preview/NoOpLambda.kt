/*
 * A zero-argument function object that does nothing for any id; PLAIN and ALTERNATE are shared,
 * separate instances.
 */
package app.preview

class NoOpLambda(id: Int) : () -> Unit {
    private val lambda: () -> Unit = when (id) {
        0 -> {
            {}
        }

        else -> {
            {}
        }
    }

    override fun invoke() {
        lambda.invoke()
    }

    companion object {
        val PLAIN = NoOpLambda(0)
        val ALTERNATE = NoOpLambda(1)
    }
}
