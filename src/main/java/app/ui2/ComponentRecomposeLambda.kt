/*
 * Captures idx, size, hasDetail and changed, and when invoked passes them with the given composer
 * to aa.a_2.z, with changed's lowest bit set.
 */
package app.ui2

import t0.n_2

class ComponentRecomposeLambda(
    val idx: Int,
    val size: Float,
    val hasDetail: Boolean,
    val changed: Int
) : Function2<n_2?, Int, kotlin.Unit> {
    override fun invoke(composer: n_2?, flags: Int) {
        val updatedFlags = aa.a_2.n2(changed or 1)
        aa.a_2.z(idx, size, hasDetail, composer, updatedFlags)
    }
}
