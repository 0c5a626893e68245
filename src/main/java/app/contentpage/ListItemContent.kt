/*
 * Renders one content-page entry inside a lazy list by dispatching on an integer kind. The caller
 * pairs each ContentItem with the kind number of its concrete type. renderItem casts the item to
 * that type and hands it to the matching composable, so a mismatched pair fails with a
 * ClassCastException during composition. Invoking an instance with a LazyItemScope runs that
 * dispatch with the scope as receiver.
 */
package app.contentpage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.AccountWidgetLoggedIn
import app.content.AccountWidgetLoggedOut
import app.content.ContentCardList
import app.content.ContentContainer
import app.content.ContentItem
import app.content.ContentPageButton
import app.content.ContentPageText
import app.content.ContentSpacer
import app.content.Headline
import app.content.ImageSlider
import app.content.CustomerStatus
import app.content.ListTitle
import app.content.LoginState
import app.content.LoyaltyCardLoggedIn
import app.content.LoyaltyCardLoggedOut
import app.content.MenuItem2
import app.content.RichTextItem
import app.theme.Dimens
import cards.CartWidget
import cards.ContentCardListScreen
import cards.LoyaltyCardLoggedOutScreen
import components.ContentPageButtonScreen
import components.ContentPageTextView
import components.HeadlineAndMenu
import components.HeadlineView
import components.ImageSliderView
import components.ListTitleView
import components.RenderContentPageHeadlineImage
import components.RenderContentPageLinkButtonCaption
import components.RenderContentPageRichText
import components.ShowCaption
import widgets.AccountWidget
import widgets.CartRichText
import widgets.LoyaltyCardScreen

// Lazy list item content; kind selects how the item is rendered.
internal class ListItemContent(
    private val item: ContentItem,
    private val kind: Int,
) {

    /**
     * Draws the item in a lazy list's item scope.
     */
    @Composable
    operator fun invoke(liScope: LazyItemScope) {
        // Calls the extension with liScope as receiver, so renderItem's body runs in the lazy item
        // scope the list supplied.
        liScope.renderItem()
    }

    @Composable
    fun LazyItemScope.renderItem() {
        // Kinds 0 through 16 each name one branch. Any other value, negative or above 16, falls to
        // the last branch, which expects a MenuItem2; for example, kind 17 with a ListTitle item
        // throws when cast.
        when (kind) {
            0 -> AccountWidget(item as AccountWidgetLoggedIn)
            1 -> CartWidget(item as AccountWidgetLoggedOut)
            // The spacer's height comes from the item itself, not from a fixed dimension.
            2 -> Spacer(Modifier.height((item as ContentSpacer).height))
            3 -> LoyaltyCardScreen(item as LoyaltyCardLoggedIn)
            4 -> LoyaltyCardLoggedOutScreen(item as LoyaltyCardLoggedOut)
            5 -> { val li = item as ListTitle; ListTitleView(li.title, li.link) }
            6 -> ContentCardListScreen(item = item as ContentCardList)
            // Kinds 7 and 8 take the same path, as do 9 and 10, so either number of a pair renders
            // identically.
            7 -> RenderContentPageHeadlineImage(item as LoginState)
            8 -> RenderContentPageHeadlineImage(item as LoginState)
            9 -> RenderContentPageLinkButtonCaption(item as CustomerStatus)
            10 -> RenderContentPageLinkButtonCaption(item as CustomerStatus)
            11 -> {
                // The local name shadows the property, so the item below is the typed container
                // whose nested items go to the rich text renderer.
                val item = item as ContentContainer
                RenderContentPageRichText(item.items)
            }
            12 -> CartRichText(item as RichTextItem)
            // Padding order is start, top, end, bottom: three sides use contentPadding and only
            // the bottom uses contentBottomPadding.
            13 -> Column(
                Modifier.padding(
                    Dimens.contentPadding,
                    Dimens.contentPadding,
                    Dimens.contentPadding,
                    Dimens.contentBottomPadding
                )
            ) {
                HeadlineView(item as Headline)
            }
            14 -> ImageSliderView(item as ImageSlider)
            15 -> {
                val item = item as ContentPageText
                // The text spans the full width with 16dp on each side and 8dp above, but no
                // bottom padding.
                ContentPageTextView(item.text, Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp).fillMaxWidth())
            }
            16 -> {
                val item = item as ContentPageButton
                // Only the first two styles have a layout; any other style renders nothing.
                when (item.button.style.ordinal) {
                    0 -> ShowCaption(item = item)
                    1 -> ContentPageButtonScreen(item = item)
                    else -> {}
                }
            }
            else -> HeadlineAndMenu(item as MenuItem2)
        }
    }
}
