package app.model

import app.model.styledtext.TextStyledItem
import digital.riag.appsolution.models.response.MessageType

/**
 * @param messageType type of the notification message
 * @param icon notification icon
 * @param text text of the notification
 * @param progressBar optional progress bar of the notification
 */
data class Notification(
    val messageType: MessageType,
    val icon: Image?,
    val text: TextStyledItem,
    val progressBar: ProgressBarModel?
)
