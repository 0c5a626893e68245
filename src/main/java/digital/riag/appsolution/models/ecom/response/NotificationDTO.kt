package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.ImageDTO
import digital.riag.appsolution.models.response.MessageType

/** A notice the cart shows, with its styled text and an optional progress bar. */
data class NotificationDTO(
    val messageType: MessageType,
    val icon: ImageDTO?,
    val text: TextStyledItemDTO,
    val progressBar: ProgressBarDTO?,
)
