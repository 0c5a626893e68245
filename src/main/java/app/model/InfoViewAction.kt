/*
 * Pairs the title shown for an action with its Link.
 */
package app.model

data class InfoViewAction(
        val title: String,
        val link: Link
)
