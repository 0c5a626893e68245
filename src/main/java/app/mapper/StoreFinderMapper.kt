/*
 * Holds a StoreFinderCountryMapper dependency and declares no methods of its own.
 */
package app.mapper

import z5.BaseMapper

class StoreFinderMapper(
    private val storeFinderCountryMapper: StoreFinderCountryMapper,
) : BaseMapper()
