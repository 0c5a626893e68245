/*
 * Defers one of several action composables, each taking a modifier and a click handler, chosen by
 * kind. Kinds 2 and 3 both render PrimaryAction, and any kind other than 0 to 4, including
 * negatives, falls through to TertiaryAction.
 */
package app.article.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.buttons.ButtonComposables
import app.ui.common.CommonComposables
import app.ui.components.AppComponents

class ReplayActionLambda(
    private val kind: Int,
    private val modifier: Modifier,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> CommonComposables.ActionRow(modifier, onClick)
            1 -> ButtonComposables.ActionButton(modifier, onClick)
            2 -> AppComponents.PrimaryAction(modifier, onClick)
            3 -> AppComponents.PrimaryAction(modifier, onClick)
            4 -> AppComponents.SecondaryAction(modifier, onClick)
            else -> AppComponents.TertiaryAction(modifier, onClick)
        }
    }
}
