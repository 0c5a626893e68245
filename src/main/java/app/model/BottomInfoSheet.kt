/*
 * Plain holder for a title, a description and an optional, untyped button list.
 */
package app.model

data class BottomInfoSheet(
    val title: String,
    val description: String,
    val buttons: List<*>?
)
