/*
 * Renders one row of the content list in Compose, choosing the composable by itemType. Type 0
 * shows a logout panel and type 1 shows a service banner; any other value shows a generic content
 * view. Callbacks and the category flag come from the shared success-screen config.
 */
package app.contentpage

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.content.ServiceBanner
import app.content.ContentItem
import model.ContentPageItem
import model.LogoutItem
import model.ServiceBannerItem
import app.theme.Dimens
import shoppinglist.ContentItemView
import shoppinglist.LogoutPanel

class ContentPageItemContent(
    val itemType: Int,
    val item: ContentPageItem,
    val config: ContentPageSuccessScreenConfig
) {

    /**
     * Omitting the type gives 2, which falls to the generic content branch.
     */
    constructor(config: ContentPageSuccessScreenConfig, item: ContentPageItem) : this(2, item, config)

    @Composable
    fun renderItem(scope: LazyItemScope) {
        when (itemType) {
            0 -> {
                // Each branch casts item to the type it needs; a mismatch with itemType throws
                // ClassCastException.
                LogoutPanel(item as LogoutItem, config.onLogout)
            }

            1 -> {
                val item = item as ServiceBannerItem
                ServiceBanner(item.address, item.dateTimeWindow, config.onServiceBannerServiceClicked, config.onServiceBannerTimeslotClicked)
            }

            else -> {
                // Category pages use categoryPadding, all others contentPadding.
                ContentItemView(
                    if (config.isCategory)
                        Modifier.padding(horizontal = Dimens.categoryPadding)
                    else
                        Modifier.padding(horizontal = Dimens.contentPadding),
                    item as ContentItem,
                    config.isCategory
                )
            }
        }
    }
}
