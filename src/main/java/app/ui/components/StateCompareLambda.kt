/*
 * A two-argument function with two shared instances. Kind 0 ignores its arguments and builds a
 * value from fixed numbers, while any other kind compares two EnterExitState values.
 */
package app.ui.components

import androidx.compose.animation.EnterExitState
import kotlin.jvm.internal.Lambda

class StateCompareLambda(
    val kind: Int
) : Lambda<Any>(2), Function2<Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?): Any {
        val matched = true
        return when (kind) {
            0 -> {
                // A new value is built on every call; nothing is cached.
                val threshold = v1.u_2.g(1, 1)
                x.f_2.m(400.0f, 1, v2.k_2(threshold))
            }

            else -> {
                val current = p1 as EnterExitState
                val target = p2 as EnterExitState
                // True only when both states are PostExit
                if (current != target || target != EnterExitState.PostExit) false else matched
            }
        }
    }

    companion object {
        @JvmField
        val SPRING_SPEC: StateCompareLambda = StateCompareLambda(kind = 0)

        @JvmField
        val EXITED: StateCompareLambda = StateCompareLambda(kind = 1)
    }
}
