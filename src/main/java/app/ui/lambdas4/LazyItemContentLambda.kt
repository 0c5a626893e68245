/*
 * Supplies lazy-list content for an article list from one shared uiState and callbacks pair, and
 * kind picks both the entry point and what is drawn. invoke casts its untyped arguments. Kinds 1
 * and 2 treat the first one as an AddressSelectionState and go to renderSection, and every other
 * kind treats it as a LazyItemScope and goes to renderItem. The output is a subcategory list (for
 * one kind followed by a divider), or a retry error while paging has failed.
 */
package app.ui.lambdas4

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.article.ui.ArticleCallbacks
import app.article.ui.ArticleListState
import app.article.ui.ArticleRetry
import app.article.ui.CategoryComponents
import app.auth2.OneTrustUiUtils
import app.model.AddressSelectionState
import app.theme.AppTheme
import app.theme.Dimens
import app.ui.lambdas5.DividerFunctions
import app.ui.modifier.m_2

class LazyItemContentLambda(
    val uiState: ArticleListState,
    val callbacks: ArticleCallbacks,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit =
        when (kind) {
            // These casts throw when the caller passes arguments of other types, and p3 must be a
            // Number.
            1, 2 -> renderSection(p1 as AddressSelectionState, p2 as Composer?, (p3 as Number).toInt())
            else -> renderItem(p1 as LazyItemScope, p2 as Composer?, (p3 as Number).toInt())
        }

    fun renderItem(scope: LazyItemScope, composer: Composer?, changed: Int) {
        // Nothing to recompose: let the composer skip this group
        if ((changed and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            0 -> CategoryComponents.showSubcategories(
                a_2.n(m_2.b, Dimens.listItemSpacing),
                uiState.subcategories,
                callbacks, composer, 576, 0
            )
            // Kind 3 draws the same subcategory list as kind 0 and then a divider in the theme's
            // divider color.
            3 -> {
                CategoryComponents.showSubcategories(
                    a_2.n(m_2.b, Dimens.listItemSpacing),
                    uiState.subcategories,
                    callbacks, composer, 576, 0
                )
                DividerFunctions.f(
                    null, AppTheme.colors(composer).divider,
                    0f, 0f, composer, 0, 13
                )
            }
            else -> {
                // A retry error appears only while the paging state holds an error, and otherwise
                // this kind emits nothing. ArticleRetry is built with 1 here and with 0 in
                // renderSection.
                if (uiState.articlePagingState.error != null) {
                    OneTrustUiUtils.RetryError(null, ArticleRetry(callbacks, 1), composer, 0, 1)
                }
            }
        }
    }

    fun renderSection(section: AddressSelectionState, composer: Composer?, changed: Int) {
        // Nothing to recompose: let the composer skip this group
        if ((changed and 0x51) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            // Kind 1 uses grid item spacing, where kind 0 in renderItem uses list item spacing.
            1 -> CategoryComponents.showSubcategories(
                a_2.n(m_2.b, Dimens.gridItemSpacing),
                uiState.subcategories,
                callbacks, composer, 576, 0
            )
            else -> {
                // Through invoke, only kind 2 reaches this branch.
                if (uiState.articlePagingState.error != null) {
                    OneTrustUiUtils.RetryError(null, ArticleRetry(callbacks, 0), composer, 0, 1)
                }
            }
        }
    }
}
