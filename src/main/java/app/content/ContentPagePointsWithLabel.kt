/*
 * Module holding a points value and its text, both as plain strings.
 */
package app.content

data class ContentPagePointsWithLabel(
    val points: String,
    val text: String
): Module {
}
