/*
 * Tab page state for a loaded page, with the tab position and refresh count copied when it was
 * built.
 */
package app.tabpage

import model.TabPage

data class SuccessState(val tabPage: TabPage, val currentTabPosition: Int, val refreshCount: Int) : TabPageState() {
    override fun toString(): String =
        "Success(tabPage=$tabPage, currentTabPosition=$currentTabPosition, refreshCount=$refreshCount)"
}
