/*
 * Packs the arguments for one of three composables into one object so the call can be stored and
 * run later. Each public constructor fixes kind and puts its values in untyped fields. invoke
 * switches on kind and casts those fields back to the types that constructor took. The casts match
 * because the private constructor is reached only through those three constructors.
 */
package app.article.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.cart.CartComposables
import app.ui.compose.ComposeUtils
import app.util.AppHelpers

class ComposeReplayLambda private constructor(
    private val kind: Int,
    private val target: Any,
    private val index: Int,
    private val argument: Any?,
    private val flag: Boolean,
) {
    constructor(modifier: Modifier, index: Int, text: String, flag: Boolean) : this(
        kind = 0,
        target = modifier,
        index = index,
        argument = text,
        flag = flag,
    )

    constructor(modifier: Modifier, value: Int?, index: Int, flag: Boolean) : this(
        kind = 1,
        target = modifier,
        index = index,
        argument = value,
        flag = flag,
    )

    constructor(items: List<*>, flag: Boolean, content: Function2<*, *, *>, index: Int) : this(
        kind = 2,
        target = items,
        index = index,
        argument = content,
        flag = flag,
    )

    @Composable
    operator fun invoke() {
        // For example, the list-based constructor sets kind 2, which reaches the else branch,
        // where target is read back as the list and argument as the content function.
        when (kind) {
            0 -> ComposeUtils.renderLabel(
                target as Modifier,
                index,
                argument as String,
                flag,
            )

            1 -> CartComposables.CartItemRow(
                target as Modifier,
                argument as Int?,
                index,
                flag,
            )

            else -> AppHelpers.VoucherList(
                target as List<*>,
                flag,
                argument as Function2<*, *, *>,
                index,
            )
        }
    }
}
