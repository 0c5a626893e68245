/*
 * Holds a ColorTypeToDomainMapper dependency and declares no methods of its own.
 */
package app.mapper

import mapping.BaseMapper

class ProgressMapper(
    private val colorTypeToDomainMapper: ColorTypeToDomainMapper
) : BaseMapper()
