/*
 * Lazy list item that shows the store selection title string through UpperCaseTitle; ITEM is one
 * shared instance, and invoke runs inside a LazyItemScope.
 */
package velralix.storeselection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import at.billa.international.czech.R

import components.UpperCaseTitle

internal class StoreSelectionTitleItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        UpperCaseTitle(text = stringResource(R.string.Checkout_StoreSelection_Title))
    }

    companion object {
        val ITEM = StoreSelectionTitleItem()
    }
}
