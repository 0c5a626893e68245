/*
 * Gives BaseMapper access to a notification mapper and an info-sheet mapper.
 */
package tracking

import app.mapper.InfoSheetMapper
import app.mapper.NotificationMapper
import mapping.BaseMapper

class NotificationInfoHandler(
    val notificationMapper: NotificationMapper,
    val infoSheetMapper: InfoSheetMapper
) : BaseMapper()
