/*
 * Holds a CoordinateMapperToDomain dependency and declares no methods of its own.
 */
package app.mapper

import z5.BaseMapper

class StoreFinderCountryMapper(
    private val coordinateMapperToDomain: CoordinateMapperToDomain,
) : BaseMapper()
