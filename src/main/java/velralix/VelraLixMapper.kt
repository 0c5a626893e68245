/*
 * Mapper based on BaseMapper, given a StoreOpeningTimesMapper at construction.
 */
package velralix

import mapping.BaseMapper

class VelraLixMapper(
    private val storeOpeningTimesMapper: StoreOpeningTimesMapper,
) : BaseMapper()
