/*
 * A no-argument callback that does nothing, usable as a default handler.
 */
package developer.settings

val EmptyCallback: () -> Unit = { }
