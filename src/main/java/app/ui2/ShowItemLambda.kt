/*
 * Click callback that opens the captured link in the captured context, passing false.
 */
package app.ui2

import android.content.Context
import app.model.Link
import app.ui.ComposeScreens

class ShowItemLambda(
    val item: Link,
    val context: Context,
    val variant: Int
) : Function0<Unit> {

    override fun invoke() {
        ComposeScreens.openLink(context, item, false)
    }
}
