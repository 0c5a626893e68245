/*
 * Cache key pairing a resource id with a theme; the hash is theme hash times 31 plus id.
 */
package app.ui.cache

import android.content.res.Resources

data class ThemedResourceKey(val resourceId: Int, val theme: Resources.Theme) {
    override fun hashCode(): Int = theme.hashCode() * 31 + resourceId.hashCode()

    override fun toString(): String = "Key(theme=$theme, id=$resourceId)"
}
