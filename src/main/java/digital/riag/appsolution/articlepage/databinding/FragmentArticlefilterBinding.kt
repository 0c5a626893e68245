/*
 * Holds the views of the article filter layout; the companion's bind hands the inflated view to
 * FilterBindingFactory, which builds the instance.
 */
package digital.riag.appsolution.articlepage.databinding

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.articlefilter.FilterBindingFactory
import digital.riag.appsolution.articlepage.presentation.compose.articlefilter.FilterListView
import digital.riag.appsolution.common.view.StatusView

/** The views of R.layout.fragment_articlefilter (bound by FilterBindingFactory). */
class FragmentArticlefilterBinding(
    val applyBtn: Button,
    val applyBtnNoChange: Button,
    val filterList: FilterListView,
    val overlay: View,
    val progressBarApply: ProgressBar,
    val progressBarApplyNoChanges: ProgressBar,
    val progressBarShowAll: ProgressBar,
    val progressBarShowAllNoChanges: ProgressBar,
    val resetBtn: Button,
    val showAllArticlesBtn: Button,
    val showAllArticlesBtnNoChanges: Button,
    val statusView: StatusView,
    val success: ConstraintLayout,
) {
    /**
     * Gives callers the usual binding entry point, bind(view).
     */
    companion object {
        /**
         * Java callers can call it as FragmentArticlefilterBinding.bind(view).
         */
        @JvmStatic
        fun bind(view: View) = FilterBindingFactory.bind(view)
    }
}
