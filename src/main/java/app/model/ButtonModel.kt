/*
 * Describes a button by its style and text, with an optional link and an optional user
 * confirmation.
 */
package app.model

data class ButtonModel(
    val style: ButtonStyle,
    val text: String,
    val link: Link?,
    val userConfirmation: UserConfirmation?
)
