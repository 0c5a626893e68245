/*
 * A callback that takes a pair of any two values and ignores it.
 */
package developer.settings

import kotlin.Pair

val IgnorePairAction: (Pair<Any, Any>) -> Unit = {
}
