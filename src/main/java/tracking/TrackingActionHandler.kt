package tracking

import app.mapper.TrackingActionMapper

/**
 * The body is empty, so behaviour beyond holding this mapper comes from BaseMapper.
 */
class TrackingActionHandler(
    val trackingActionToDomainMapper: TrackingActionMapper
) : BaseMapper()
