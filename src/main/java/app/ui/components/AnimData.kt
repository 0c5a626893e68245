/*
 * Holds an animation object and a mutable start size. equals compares startSize through v2.k_2.a
 * and toString formats it through v2.k_2.b, while hashCode mixes the raw Long's hash with a factor
 * of 31.
 */
package app.ui.components

data class AnimData(
    val anim: x.e_2,
    var startSize: Long
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimData) return false

        if (anim != other.anim) return false
        if (!v2.k_2.a(startSize, other.startSize)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = anim.hashCode()
        result = 31 * result + startSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "AnimData(anim=$anim, startSize=${v2.k_2.b(startSize)})"
    }
}
