/*
 * Collects the article category state, as a read-only flow, into a ViewModelCollector bound to the
 * voucher view model.
 */
package app.contentpage

import categories.ArticleCategories
import common.CartComposables

class ArticleCategoryCollector(private val viewModel: VoucherViewModel) {
    
    suspend fun collect() {
        CartComposables.asReadOnly(ArticleCategories.state)
            .collect(ViewModelCollector(viewModel, 1))
    }
}
