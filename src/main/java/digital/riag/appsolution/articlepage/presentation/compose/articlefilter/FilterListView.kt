/*
 * Hosts the filter list Compose UI inside an ordinary Android view so that view-based layouts can
 * include it. The three `var` properties are backed by Compose state, so assigning any of them
 * after inflation recomposes `Content` with the new value. `collapseFilters` is read once from a
 * boolean resource when the view is built. The composition is disposed when the view tree's
 * lifecycle is destroyed, not when the view is detached.
 */
package digital.riag.appsolution.articlepage.presentation.compose.articlefilter

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import at.billa.international.czech.R
import filterlist.FilterListState
import app.theme.AppTheme

class FilterListView @JvmOverloads constructor(context: Context, set: AttributeSet?) : AbstractComposeView(context, set, 0) {

    /**
     * Null until a caller assigns one; the composable receives the null as it is.
     */
    var filterListState: FilterListState? by mutableStateOf(null)
    var onTermClick: (Pair<String, String>) -> Unit by mutableStateOf({ })
    var trackShowMoreLessEvent: (Boolean, String) -> Unit by mutableStateOf({ _, _ -> })

    val collapseFilters = resources.getBoolean(R.bool.collapse_filters)

    @Composable
    override fun Content() {
        AppTheme {
            FilterListComposable(
                filterListState = filterListState,
                onTermClick = onTermClick,
                collapseFilters = collapseFilters,
                trackShowMoreLessEvent = trackShowMoreLessEvent
            )
        }
    }

    init {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    }
}
