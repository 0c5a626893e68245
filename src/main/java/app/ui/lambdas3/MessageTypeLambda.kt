/*
 * Defers a ComposeScreens.MessageBanner call, capturing its modifier, message type, styled text,
 * image and duration for a (Composer, Int) function.
 */
package app.ui.lambdas3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.ComposeSupport
import app.model.Image
import app.model.styledtext.TextStyledItem
import app.ui.ComposeScreens
import digital.riag.appsolution.models.response.MessageType

class MessageTypeLambda(
    val modifier: Modifier,
    val messageType: MessageType,
    val messageText: TextStyledItem,
    val image: Image,
    val duration: Long,
    val changed: Int,
    val defaults: Int
) : (Composer, Int) -> Unit {
    /**
     * Arguments keep constructor order with composer inserted before the flags; changed gets its
     * lowest bit forced on, and defaults is passed as is.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        ComposeScreens.MessageBanner(
            modifier,
            messageType,
            messageText,
            image,
            duration,
            composer,
            ComposeSupport.updateChangedFlags(changed or 1),
            defaults
        )
    }
}
