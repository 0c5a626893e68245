/*
 * Immutable pairing of an ImageVector with an integer of configuration flags.
 */
package app.ui.cache

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
