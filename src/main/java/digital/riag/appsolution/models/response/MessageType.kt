package digital.riag.appsolution.models.response

/** The kind of a notification the server sends. */
enum class MessageType {
    INFO,
    SUCCESS,
    ERROR,
}
