/*
 * Gives BaseMapper access to a mapper for tracking actions.
 */
package tracking

import app.mapper.TrackingActionMapper
import mapping.BaseMapper

class TrackingActionHandler(
    val trackingActionToDomainMapper: TrackingActionMapper
) : BaseMapper()
