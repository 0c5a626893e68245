package digital.riag.appsolution.models.response

import java.time.LocalDate

/** One store as the backend's store list sends it. */
data class StoreDTO(
    val storeId: String,
    val position: CoordinateDTO,
    val zip: String,
    val city: String,
    val street: String,
    val phoneNumber: String?,
    val filterOptions: FilterOptionsDTO,
    val openingTimes: List<OpeningTimeDTO>?,
    val distanceInMeters: Double?,
    val temporaryClosed: TemporaryClosedDTO?,
    val logo: LogoDTO?,
)

/** A day's opening range, e.g. Monday 07:00 to 21:00. */
data class OpeningTimeDTO(val dayOfWeek: String, val opens: String, val closes: String)

/**
 * A temporary closure: its kind (OPEN_ENDED, WITH_MESSAGE or UNTIL), the note shown for it and
 * the dates it spans.
 */
data class TemporaryClosedDTO(val type: String, val message: String, val start: LocalDate?, val end: LocalDate?)

data class LogoDTO(val url: String, val description: String?)
