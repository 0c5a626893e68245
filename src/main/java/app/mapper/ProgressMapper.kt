package app.mapper

import z5.BaseMapper

/**
 * Declares no members of its own beyond the injected ColorTypeToDomainMapper.
 */
class ProgressMapper(
    private val colorTypeToDomainMapper: ColorTypeToDomainMapper
) : BaseMapper()
