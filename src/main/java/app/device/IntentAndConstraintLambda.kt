/*
 * Packs three unrelated single-argument callbacks into one class, chosen by the kind given to the
 * constructor. The companion holds one shared instance for each of kinds 0, 1 and 2.
 */
package app.device

import android.content.Intent
import b3.f_2
import b3.g_2
import b3.j_2
import b3.t_2
import b3.v_2
import g2.u_2
import g2.w_2
import shoppinglist.ComposeUtils

class IntentAndConstraintLambda(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument is cast to the type each branch expects, so passing the wrong object throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val intent = p1 as Intent
                intent.putExtra("CODENAME", "articleCategories")
            }

            1 -> {
                val receiver = p1 as w_2
                u_2.a(receiver)
            }

            else -> {
                // Every kind other than 0 or 1 lands here, not only kind 2.
                val scope = p1 as f_2
                val parent: g_2 = scope.c
                val horizontalAnchor: j_2 = parent.c
                ComposeUtils.linkToHorizontal(scope.e, horizontalAnchor)
                ComposeUtils.linkToVertical(scope.d, parent.b)
                ComposeUtils.linkToVertical(scope.f, parent.d)
                scope.a(v_2(t_2.v))
            }
        }
    }

    companion object {
        @JvmField
        val GET_INTENT = IntentAndConstraintLambda(0)

        @JvmField
        val SEMANTICS = IntentAndConstraintLambda(1)

        @JvmField
        val CONSTRAIN_AS = IntentAndConstraintLambda(2)
    }
}
