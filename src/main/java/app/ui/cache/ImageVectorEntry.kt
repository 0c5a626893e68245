package app.ui.cache

import app.share.g_2

/**
 * Entries are equal only when both the vector and configFlags match.
 */
data class ImageVectorEntry(val imageVector: g_2, val configFlags: Int)
