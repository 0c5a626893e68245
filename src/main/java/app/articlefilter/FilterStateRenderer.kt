/*
 * Applies a FilterUiState to the fragment's bound views, choosing among error, loading and result
 * layouts. Loading disables whichever of the four action buttons is visible and shows its progress
 * bar. A result re-enables them and picks the single button to show from whether any term is
 * active and whether the filters changed.
 */
package app.articlefilter

import at.billa.international.czech.R
import errors.NetworkError
import filtermodel.FilterError
import filtermodel.FilterLoading
import filtermodel.FilterResult
import filtermodel.FilterUiState
import timber.log.Timber
import viewext.hide
import viewext.setVisible

class FilterStateRenderer(private val host: ArticleFilterFragment) {
    fun render(uiState: FilterUiState) {
        if (uiState is FilterError) {
            Timber.i(uiState.error)
            val binding = host.binding
            binding.success.hide()
            // 0 is View.VISIBLE, here and in the visibility checks below.
            binding.statusView.setVisibility(0)
            if (uiState.error is NetworkError) {
                binding.statusView.showOfflineError()
            } else {
                binding.statusView.showGenericError()
            }
            // The retry button uses handler kind 1, which asks the view model to reload.
            binding.statusView.setOnButtonClickListener(FilterActionHandler(host, 1))
        } else if (uiState == FilterLoading) {
            val binding = host.binding
            binding.success.setVisibility(0)
            binding.statusView.hide()
            binding.overlay.setVisible(true)
            // Only the first visible button in this order is disabled. After a result has been
            // rendered exactly one of the four is visible, so at most one branch applies.
            if (binding.showAllArticlesBtnNoChanges.getVisibility() == 0) {
                binding.showAllArticlesBtnNoChanges.setEnabled(false)
                binding.progressBarShowAllNoChanges.setVisible(true)
            } else if (binding.showAllArticlesBtn.getVisibility() == 0) {
                binding.showAllArticlesBtn.setEnabled(false)
                binding.progressBarShowAll.setVisible(true)
            } else if (binding.applyBtnNoChange.getVisibility() == 0) {
                binding.applyBtnNoChange.setEnabled(false)
                binding.progressBarApplyNoChanges.setVisible(true)
                // Reset is disabled only alongside the apply buttons, because it is shown only
                // when a term is active.
                binding.resetBtn.setEnabled(false)
            } else if (binding.applyBtn.getVisibility() == 0) {
                binding.applyBtn.setEnabled(false)
                binding.progressBarApply.setVisible(true)
                binding.resetBtn.setEnabled(false)
            }
        } else if (uiState is FilterResult) {
            val filterResult = uiState
            val binding = host.binding
            binding.success.setVisibility(0)
            binding.statusView.hide()
            binding.overlay.setVisible(false)
            // Everything the loading branch may have disabled or shown is reset, whichever branch
            // ran.
            binding.showAllArticlesBtnNoChanges.setEnabled(true)
            binding.showAllArticlesBtn.setEnabled(true)
            binding.applyBtnNoChange.setEnabled(true)
            binding.applyBtn.setEnabled(true)
            binding.resetBtn.setEnabled(true)
            binding.progressBarShowAllNoChanges.setVisible(false)
            binding.progressBarShowAll.setVisible(false)
            binding.progressBarApplyNoChanges.setVisible(false)
            binding.progressBarApply.setVisible(false)
            val hasChanges = filterResult.changed
            val any = filterResult.facets.any {
                it.terms.any { term ->
                    term.active
                }
            }
            // Example: one active term, changed true, count 42. applyBtn shows with 42 in its
            // label, applyBtnNoChange and both show-all buttons are hidden, and reset is visible.
            if (any) {
                binding.showAllArticlesBtn.setVisible(false)
                binding.showAllArticlesBtnNoChanges.setVisible(false)
                binding.applyBtn.setVisible(hasChanges)
                binding.applyBtnNoChange.setVisible(!hasChanges)
                binding.resetBtn.setVisible(true)
                binding.applyBtn.setText(
                    host.getString(
                        R.string.ArticleList_ShowFilteredButton,
                        filterResult.count.toString()
                    )
                )
                binding.applyBtnNoChange.setText(
                    host.getString(
                        R.string.ArticleList_ShowFilteredButton,
                        filterResult.count.toString()
                    )
                )
            } else {
                // With no active term, a show-all button replaces the apply ones, again chosen by
                // the changed flag.
                binding.showAllArticlesBtn.setVisible(hasChanges)
                binding.showAllArticlesBtnNoChanges.setVisible(!hasChanges)
                binding.applyBtn.setVisible(false)
                binding.applyBtnNoChange.setVisible(false)
                binding.resetBtn.setVisible(false)
            }
        }
    }
}
