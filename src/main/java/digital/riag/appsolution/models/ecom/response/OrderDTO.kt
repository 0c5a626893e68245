/*
 * Holds the order confirmation with its button link and an optional calendar entry, whose place
 * and time span are nested classes.
 */
package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.LinkDTO
import java.time.Instant

/** The placed order's confirmation. */
data class OrderDTO(
    val title: String,
    val subtitle: String,
    val orderDetailsTitle: String,
    val orderDetails: List<String>,
    val addToCalendar: CalendarEntryDTO?,
    val buttonText: String,
    val buttonLink: LinkDTO,
) {
    data class CalendarEntryDTO(val title: String, val description: String, val address: Place, val dateTime: DateTimeDTO)

    data class Place(val name: String)

    /**
     * Start and end are Instants, points in time without a zone.
     */
    data class DateTimeDTO(val start: Instant, val end: Instant)
}
