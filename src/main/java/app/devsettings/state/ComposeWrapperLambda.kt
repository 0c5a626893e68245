package app.devsettings.state

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Composed modifier that draws behind the content in the current handle color. */
val ToolbarAccentLambda: @Composable Modifier.() -> Modifier = {
    val handleColor = LocalTextSelectionColors.current.handleColor
    // The draw block is only rebuilt when the handle color changes.
    val onDraw: DrawScope.() -> Unit = remember(handleColor) {
        { drawHandle(handleColor) }
    }
    then(Modifier.drawBehind(onDraw))
}

/** Decoration slots that simply place the inner content. */
val SectionSlotFrame: @Composable (@Composable () -> Unit) -> Unit = { content ->
    content()
}

/**
 * Like SectionSlotFrame, these frames add no layout or modifier of their own. The content composes
 * directly in the caller's scope.
 */
val ItemSlotFrame: @Composable (@Composable () -> Unit) -> Unit = { content ->
    content()
}

/**
 * Pass-through slot: the content is placed unchanged.
 */
val RoundedSlotFrame: @Composable (@Composable () -> Unit) -> Unit = { content ->
    content()
}
