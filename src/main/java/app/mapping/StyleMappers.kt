package app.mapping

import mapping.BaseMapper

/** Maps styled texts; NotificationMapper builds them field by field. */
class StyleMappers : BaseMapper()
