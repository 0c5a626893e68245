/*
 * Declares a mapper with no members beyond those of BaseMapper.
 */
package app.mapper

import mapping.BaseMapper

class SubtitlesMapper : BaseMapper()
