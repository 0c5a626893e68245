/*
 * Maps a tab page DTO to TabPage, copying each tab field by field and mapping the info view
 * through InfoViewMapper.
 */
package mapping

import app.mapper.InfoViewMapper
import digital.riag.appsolution.models.response.TabPageDTO
import model.TabPage
import tabmodel.TabUiModel

class TabPageMapper(private val infoViewMapper: InfoViewMapper) : BaseMapper() {

    /**
     * Null tabs or a null infoView stay null rather than becoming empty.
     */
    fun toModel(from: TabPageDTO) = TabPage(
        title = from.title,
        tabs = from.tabs?.map { TabUiModel(it.type, it.title, it.slug, it.url, it.contentSlug) },
        navigation = from.infoView?.let { infoViewMapper.toDomain(it) },
    )
}
