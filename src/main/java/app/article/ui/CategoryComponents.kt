/*
 * Shows a list of subcategories as a row that wraps onto new lines, and builds labelled
 * checkboxes. showSubcategories remembers one Boolean state across recompositions. It passes that
 * state, the config, the list and 10 to a ScreenLambda, which is built and invoked inside the
 * FlowRow content and so supplies the row's children. textButton wraps
 * AppComponents.CheckboxWithLabel with a fixed false argument and hands the checkbox's Boolean to
 * onClick.
 */
package app.article.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.articles2.Subcategory
import app.ui.components.AppComponents
import app.dispatch.ScreenLambda
import app.theme.AppTheme
import app.theme.Dimens
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.SizeMode

object CategoryComponents {

    val categories = listOf(
        Subcategory("first category", "", emptyList()),
        Subcategory("second category", "", emptyList()),
        Subcategory("third category", "", emptyList()),
        Subcategory("fourth category", "", emptyList()),
    )

    @Composable
    fun showSubcategories(
        modifier: Modifier = Modifier,
        subcategories: List<Subcategory>,
        config: CategoryConfig
    ) {
        // Starts false and keeps the same MutableState instance across redraws; it is passed down
        // rather than read here.
        val isSelected = remember {
            mutableStateOf<Boolean>(false)
        }

        // fillMaxWidth gives the row the full width to wrap against, and Dimens.spacing separates
        // both the items in a line and the lines themselves.
        FlowRow(
            modifier = modifier.fillMaxWidth(),
            mainAxisSize = SizeMode.Wrap,
            mainAxisSpacing = Dimens.spacing,
            crossAxisSpacing = Dimens.spacing,
            content = { ScreenLambda(config, subcategories, isSelected, 10)() }
        )

    }

    @Composable
    fun textButton(
        modifier: Modifier = Modifier,
        text: String,
        onClick: (Boolean) -> Unit
    ) {
        // Sets the label as the content description without merging child semantics into this
        // node.
        AppComponents.CheckboxWithLabel(
            modifier.semantics(mergeDescendants = false) { contentDescription = text },
            false,
            text,
            MaterialTheme.colors.f(),
            AppTheme.colors.highlight,
            MaterialTheme.colors.k(),
            AppTheme.colors.highlight,
            onClick
        )
    }
}
