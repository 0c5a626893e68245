/*
 * Wraps a single CoordinatesToDomainMapper in one object for passing along.
 */
package app.mapping2

import app.mapper.CoordinatesToDomainMapper

class CoordinatesMapperHolder(
    val coordinatesMapperToDomain: CoordinatesToDomainMapper
)
