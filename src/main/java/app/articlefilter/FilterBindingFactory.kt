package app.articlefilter

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.work.e0_2
import at.billa.international.czech.R
import digital.riag.appsolution.articlepage.databinding.FragmentArticlefilterBinding
import digital.riag.appsolution.articlepage.presentation.compose.articlefilter.FilterListView
import digital.riag.appsolution.common.view.StatusView

/** Factory emulating the generated view binding for the filter fragment. */
object FilterBindingFactory {
    /**
     * Each required view is looked up, and a null result throws through missing(), so a layout
     * without any of these IDs fails here rather than later.
     */
    fun bind(rootView: View): FragmentArticlefilterBinding {
        val applyBtn = e0_2.t(rootView, R.id.applyBtn) as Button? ?: missing(rootView, R.id.applyBtn)
        val applyBtnNoChange = e0_2.t(rootView, R.id.applyBtnNoChange) as Button? ?: missing(rootView, R.id.applyBtnNoChange)
        // Not kept in the binding, but its lookup still makes the barrier a required view.
        e0_2.t(rootView, R.id.barrierButtonsTop) as Barrier? ?: missing(rootView, R.id.barrierButtonsTop)
        val filterList = e0_2.t(rootView, R.id.filterList) as FilterListView? ?: missing(rootView, R.id.filterList)
        val overlay = e0_2.t(rootView, R.id.overlay) ?: missing(rootView, R.id.overlay)
        val progressBarApply = e0_2.t(rootView, R.id.progressBarApply) as ProgressBar? ?: missing(rootView, R.id.progressBarApply)
        val progressBarApplyNoChanges = e0_2.t(rootView, R.id.progressBarApplyNoChanges) as ProgressBar? ?: missing(rootView, R.id.progressBarApplyNoChanges)
        val progressBarShowAll = e0_2.t(rootView, R.id.progressBarShowAll) as ProgressBar? ?: missing(rootView, R.id.progressBarShowAll)
        val progressBarShowAllNoChanges = e0_2.t(rootView, R.id.progressBarShowAllNoChanges) as ProgressBar? ?: missing(rootView, R.id.progressBarShowAllNoChanges)
        val resetBtn = e0_2.t(rootView, R.id.resetBtn) as Button? ?: missing(rootView, R.id.resetBtn)
        // Not kept in the binding either; it is looked up only so that a missing separator fails
        // the bind.
        e0_2.t(rootView, R.id.separator) ?: missing(rootView, R.id.separator)
        val showAllArticlesBtn = e0_2.t(rootView, R.id.showAllArticlesBtn) as Button? ?: missing(rootView, R.id.showAllArticlesBtn)
        val showAllArticlesBtnNoChanges = e0_2.t(rootView, R.id.showAllArticlesBtnNoChanges) as Button? ?: missing(rootView, R.id.showAllArticlesBtnNoChanges)
        val statusView = e0_2.t(rootView, R.id.statusView) as StatusView? ?: missing(rootView, R.id.statusView)
        val success = e0_2.t(rootView, R.id.success) as ConstraintLayout? ?: missing(rootView, R.id.success)
        val root = rootView as FrameLayout
        return FragmentArticlefilterBinding(
            applyBtn, applyBtnNoChange, filterList, overlay, progressBarApply, progressBarApplyNoChanges,
            progressBarShowAll, progressBarShowAllNoChanges, resetBtn, showAllArticlesBtn,
            showAllArticlesBtnNoChanges, statusView, success
        )
    }

    /**
     * Declared Nothing so it can sit on the right of ?: and leave each view non-null. The message
     * holds the resource name rather than the raw ID.
     */
    private fun missing(root: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
