/*
 * Composes the shopping list's categories screen directly against the Composer. CategoriesScreen
 * opens a restart group, records which of its three arguments changed and forwards them to
 * CategoriesContent, which repeats the check and draws a Scaffold with ShoppingListScreens' top
 * bar and category list. Each function skips its body when nothing changed, and registers itself
 * to re-run with the same arguments when invalidated.
 */
package app.util

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composer
import app.shoppinglist.ShoppingListUiState
import app.ui.compose
import screen.ShoppingListScreens

/*
 * The categories screen of the shopping list (moved here from AppHelpers.kt, the merged file).
 */

fun CategoriesScreen(
    state: ShoppingListUiState,
    toggleAllCategories: Function0<*>,
    onBackClicked: Function0<*>,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer
    composerImpl.startRestartGroup(590191132)
    // A slot the caller left at zero is filled here: 4, 32 or 256 when the argument changed, 2, 16
    // or 128 when it did not. State is compared by equality, the lambdas by instance.
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.changed(state)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(toggleAllCategories)) 32 else 16)
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(onBackClicked)) 256 else 128)
    }
    // With all three slots unchanged, the masked flags are 2 + 16 + 128 = 146, and a skipping
    // composer then skips the whole group.
    if ((dirty and 0x2db) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // The three slots pass through unchanged, masked to 0xe, 0x70 and 0x380.
        CategoriesContent(
            state, toggleAllCategories, onBackClicked, composerImpl,
            (dirty and 0x380) or ((dirty and 0xe) or (dirty and 0x70))
        )
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        // Re-runs with the original arguments and the caller's flags with the lowest bit set.
        scope.updateScope { c, _ -> CategoriesScreen(state, toggleAllCategories, onBackClicked, c, changed or 1) }
    }
}

fun CategoriesContent(
    state: ShoppingListUiState,
    toggleAllCategories: Function0<*>,
    onBackClicked: Function0<*>,
    composer: Composer,
    changed: Int,
) {
    val composerImpl = composer
    composerImpl.startRestartGroup(-149030855)
    var dirty = if ((changed and 0xe) == 0) (if (composerImpl.changed(state)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.changedInstance(toggleAllCategories)) 32 else 16)
    }
    val dirtyAll = if ((changed and 0x380) == 0) {
        dirty or (if (composerImpl.changedInstance(onBackClicked)) 256 else 128)
    } else {
        dirty
    }
    if ((dirtyAll and 0x2db) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        composerImpl.compose(0) {
            Scaffold(
                topBar = { ShoppingListScreens.CategoriesTopBar(state, toggleAllCategories, onBackClicked) },
                content = { ShoppingListScreens.CategoriesList(state, it) },
            )
        }
    }
    val scope = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope { c, _ -> CategoriesContent(state, toggleAllCategories, onBackClicked, c, changed or 1) }
    }
}
