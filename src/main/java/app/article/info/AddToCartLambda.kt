/*
 * Wraps a Compose clipboard write into a no-argument callback for one Article2, with kind choosing
 * which text is copied. Each call replaces the clipboard content with a new AnnotatedString, so
 * invoking it again copies the same text again.
 */
package app.article.info

import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.model.Article2

/** Copies a text of [item] to the clipboard. */
internal class AddToCartLambda(
    private val cart: ClipboardManager,
    private val item: Article2,
    private val kind: Int,
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(0), () -> kotlin.Unit {

    /**
     * Kinds 0 and 1 both copy the name. Kind 2 and every other value, such as 3 or -1, copy the
     * quantity text instead.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                cart.setText(
                    AnnotatedString(
                        item.name,
                    ),
                )
                return
            }

            1 -> {
                cart.setText(
                    AnnotatedString(
                        item.name,
                    ),
                )
                return
            }

            2 -> {
                cart.setText(
                    AnnotatedString(
                        item.quantity,
                    ),
                )
                return
            }

            else -> {
                cart.setText(
                    AnnotatedString(
                        item.quantity,
                    ),
                )
                return
            }
        }
    }
}
