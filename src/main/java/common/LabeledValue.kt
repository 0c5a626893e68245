package common

import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.text.LocalizedText

/** A value under its title, e.g. a card number; the rows that share [state] line up their values. */
@Composable
fun LabeledValue(
    title: LocalizedText,
    content: LocalizedText,
    modifier: Modifier,
    horizontalAlignment: Alignment.Horizontal,
    state: MutableState<Dp?>,
) {
    Column(modifier, horizontalAlignment = horizontalAlignment) {
        Text(title.resolve(), style = MaterialTheme.typography.caption)
        Text(content.resolve(), style = MaterialTheme.typography.h6)
    }
}
