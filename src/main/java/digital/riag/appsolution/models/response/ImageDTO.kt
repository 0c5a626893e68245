package digital.riag.appsolution.models.response

/** An image as the server sends it. */
data class ImageDTO(
    val url: String,
    val resizable: Boolean,
    val contentDescription: String?,
    val width: Int?,
    val height: Int?,
)
