package app.mapper

import z5.BaseMapper

/**
 * Declares no members of its own beyond the injected ImageMapper.
 */
class AdditionalInfoMapper(
    private val imageMapper: ImageMapper,
) : BaseMapper()
