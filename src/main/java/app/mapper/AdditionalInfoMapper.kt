/*
 * Converts an article's additional-info DTO into ArticleDetailAdditionalInfo. It copies the title
 * and both collapse flags, then translates each body item by its kind into the matching app model
 * type. Image and image-list items pass their images through the injected ImageMapper.
 */
package app.mapper

import app.model.ArticleDetailAdditionalInfo
import app.model.ArticleInfoStyle
import app.model.InfoBodyImageHorizontalList
import app.model.InfoBodyImageText
import app.model.InfoBodyList
import app.model.InfoBodyTable
import app.model.InfoBodyTableRow
import app.model.InfoBodyText
import app.model.InfoBodyTitle
import digital.riag.appsolution.models.response.AdditionalInfoDTO
import digital.riag.appsolution.models.response.InfoBodyKind
import mapping.BaseMapper

/**
 * Turns an article's info sections into the app's model, item by item; an item missing what its
 * type needs is left out.
 */
class AdditionalInfoMapper(
    private val imageMapper: ImageMapper,
) : BaseMapper() {

    /**
     * mapNotNull drops every item whose branch yields null, so the result list can be shorter than
     * bodyItems.
     */
    fun toDomain(from: AdditionalInfoDTO) = ArticleDetailAdditionalInfo(
        from.title,
        from.collapseCompletely,
        from.isCollapsed,
        from.bodyItems.mapNotNull { item ->
            when (item.type) {
                // A title item with null text yields null and is removed by mapNotNull.
                InfoBodyKind.TITLE -> item.text?.let { InfoBodyTitle(it) }
                InfoBodyKind.TEXT -> item.text?.let {
                    // The style string must equal an ArticleInfoStyle constant's name exactly,
                    // case included. A null or unmatched style falls back to DEFAULT instead of
                    // dropping the item.
                    InfoBodyText(it, ArticleInfoStyle.entries.firstOrNull { style -> style.name == item.style } ?: ArticleInfoStyle.DEFAULT)
                }
                // List items are always kept, even when their items list is empty.
                InfoBodyKind.LIST -> InfoBodyList(item.items)
                InfoBodyKind.TABLE -> InfoBodyTable(item.rows.map { InfoBodyTableRow(it.leftCell, it.middleCell, it.rightCell, it.isHeader) })
                // Kept only when an image is present; the title is passed through as is and may be
                // null.
                InfoBodyKind.IMAGE_TEXT -> item.image?.let { InfoBodyImageText(item.title, imageMapper.toDomain(it)) }
                // Always kept; an empty images list gives an empty horizontal list.
                InfoBodyKind.IMAGES -> InfoBodyImageHorizontalList(item.images.map(imageMapper::toDomain))
            }
        },
    )
}
