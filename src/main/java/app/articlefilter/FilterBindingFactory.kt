/*
 * Builds a FragmentArticlefilterBinding from an inflated layout root by looking up each child view
 * by ID and casting it to its expected type. Every lookup falls back to missing, so an absent view
 * stops binding with a NullPointerException naming the resource. A view of the wrong type fails
 * its cast with a ClassCastException. The result holds thirteen views in a fixed constructor
 * order.
 */
package app.articlefilter

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import at.billa.international.czech.R
import digital.riag.appsolution.articlepage.databinding.FragmentArticlefilterBinding
import digital.riag.appsolution.articlepage.presentation.compose.articlefilter.FilterListView
import digital.riag.appsolution.common.view.StatusView

/** Factory emulating the generated view binding for the filter fragment. */
object FilterBindingFactory {
    fun bind(rootView: View): FragmentArticlefilterBinding {
        val applyBtn = rootView.findViewById<View>(R.id.applyBtn) as Button? ?: missing(rootView, R.id.applyBtn)
        val applyBtnNoChange = rootView.findViewById<View>(R.id.applyBtnNoChange) as Button? ?: missing(rootView, R.id.applyBtnNoChange)
        // The barrier is only checked for presence; it is not passed to the binding.
        rootView.findViewById<View>(R.id.barrierButtonsTop) as Barrier? ?: missing(rootView, R.id.barrierButtonsTop)
        val filterList = rootView.findViewById<View>(R.id.filterList) as FilterListView? ?: missing(rootView, R.id.filterList)
        val overlay = rootView.findViewById<View>(R.id.overlay) ?: missing(rootView, R.id.overlay)
        val progressBarApply = rootView.findViewById<View>(R.id.progressBarApply) as ProgressBar? ?: missing(rootView, R.id.progressBarApply)
        val progressBarApplyNoChanges = rootView.findViewById<View>(R.id.progressBarApplyNoChanges) as ProgressBar? ?: missing(rootView, R.id.progressBarApplyNoChanges)
        val progressBarShowAll = rootView.findViewById<View>(R.id.progressBarShowAll) as ProgressBar? ?: missing(rootView, R.id.progressBarShowAll)
        val progressBarShowAllNoChanges = rootView.findViewById<View>(R.id.progressBarShowAllNoChanges) as ProgressBar? ?: missing(rootView, R.id.progressBarShowAllNoChanges)
        val resetBtn = rootView.findViewById<View>(R.id.resetBtn) as Button? ?: missing(rootView, R.id.resetBtn)
        // Likewise, the separator must exist but is not kept.
        rootView.findViewById<View>(R.id.separator) ?: missing(rootView, R.id.separator)
        val showAllArticlesBtn = rootView.findViewById<View>(R.id.showAllArticlesBtn) as Button? ?: missing(rootView, R.id.showAllArticlesBtn)
        val showAllArticlesBtnNoChanges = rootView.findViewById<View>(R.id.showAllArticlesBtnNoChanges) as Button? ?: missing(rootView, R.id.showAllArticlesBtnNoChanges)
        val statusView = rootView.findViewById<View>(R.id.statusView) as StatusView? ?: missing(rootView, R.id.statusView)
        val success = rootView.findViewById<View>(R.id.success) as ConstraintLayout? ?: missing(rootView, R.id.success)
        // The root must be a FrameLayout, otherwise this cast throws.
        val root = rootView as FrameLayout
        // Arguments are positional, so their order must match the binding constructor's parameter
        // order.
        return FragmentArticlefilterBinding(
            applyBtn, applyBtnNoChange, filterList, overlay, progressBarApply, progressBarApplyNoChanges,
            progressBarShowAll, progressBarShowAllNoChanges, resetBtn, showAllArticlesBtn,
            showAllArticlesBtnNoChanges, statusView, success
        )
    }

    /**
     * Returns Nothing, which lets callers use it on the right of the elvis operator.
     * getResourceName turns the ID into its package:type/entry name for the message.
     */
    private fun missing(root: View, id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }
}
