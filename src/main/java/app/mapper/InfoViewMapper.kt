/*
 * Converts an InfoViewDTO into InfoView. The image goes through ImageMapper and the title and
 * subtitle are copied. Each optional action becomes an InfoViewAction whose link LinkMapper
 * converts, and a missing action stays null.
 */
package app.mapper

import app.model.InfoView
import app.model.InfoViewAction
import digital.riag.appsolution.models.response.InfoViewDTO
import mapping.BaseMapper

class InfoViewMapper(
    private val imageToDomainMapper: ImageMapper,
    private val infoViewActionToDomainMapper: LinkMapper,
) : BaseMapper() {
    fun toDomain(
        from: InfoViewDTO,
    ) = InfoView(
        ImageMapper.toDomain(from.image),
        from.title,
        from.subtitle,
        from.action?.let { it ->
            InfoViewAction(it.title, LinkMapper.toDomain(it.link))
        },
        from.secondaryAction?.let {
            InfoViewAction(it.title, LinkMapper.toDomain(it.link))
        },
    )
}
