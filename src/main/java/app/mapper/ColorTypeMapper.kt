/*
 * Holds a ColorTypeToDomainMapper but declares no mapping methods itself.
 */
package app.mapper

import mapping.BaseMapper

class ColorTypeMapper(
    private val colorTypeToDomainMapper: ColorTypeToDomainMapper
) : BaseMapper()
