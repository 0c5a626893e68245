/*
 * Converts a LinkDTO into Link. It copies the URL and web-view title and maps the opening option
 * one-to-one to browser or web view.
 */
package app.mapper

import app.model.Link
import app.model.LinkOpeningOption
import digital.riag.appsolution.models.response.LinkDTO
import digital.riag.appsolution.models.response.LinkOpeneningOptionDTO
import mapping.BaseMapper

class LinkMapper : BaseMapper() {
    fun toDomain(from: LinkDTO) = Companion.toDomain(from)

    companion object {
        fun toDomain(
            from: LinkDTO,
        ) = Link(
            url = from.url,
            linkOpeningOption = when (from.linkOpeningOption) {
                LinkOpeneningOptionDTO.BROWSER -> LinkOpeningOption.BROWSER
                LinkOpeneningOptionDTO.WEBVIEW -> LinkOpeningOption.WEBVIEW
            },
            webViewTitle = from.webViewTitle,
        )
    }
}
