/*
 * Holds the cart list's section header, which draws the title in the h2 style with fixed padding
 * added to the modifier the caller passes.
 */
package cartui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The cart list's headers. */
object CartComposables {
    @Composable
    fun SectionHeaderTitle(modifier: Modifier, title: String) {
        Text(title, modifier.padding(horizontal = 16.dp, vertical = 12.dp), style = MaterialTheme.typography.h2)
    }
}
