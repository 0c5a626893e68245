/*
 * Renders fixed slot content chosen by variant: nothing, the clear-input drawable as an untinted
 * image or a tinted icon, or an empty search field.
 */
package app.ui.lambdas3

import androidx.compose.foundation.Image
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.ui.ComposeScreens
import at.billa.international.czech.R

internal class SearchFieldSlot(private val variant: Int) {
    @Composable
    fun render() {
        when (variant) {
            0 -> {
            }
            1 -> Image(
                painter = painterResource(R.drawable.ic_clear_input),
                contentDescription = null,
            )
            // Same drawable as variant 1, but drawn as an Icon, which applies a tint taken from
            // the theme colours.
            2 -> Icon(
                painter = painterResource(R.drawable.ic_clear_input),
                contentDescription = null,
                tint = MaterialTheme.colors.d(),
            )
            else -> ComposeScreens.SearchField("", "Search for a product", SearchFieldCallback.DEFAULT, SearchFieldContent.DEFAULT)
        }
    }

    /**
     * Shared instances cover only variants 0 to 2; the search-field variant must be constructed
     * directly.
     */
    companion object {
        val EMPTY_0 = SearchFieldSlot(0)
        val CLEAR_ICON = SearchFieldSlot(1)
        val TINTED_CLEAR_ICON = SearchFieldSlot(2)
    }
}
