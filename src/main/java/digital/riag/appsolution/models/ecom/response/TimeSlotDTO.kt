package digital.riag.appsolution.models.ecom.response

import digital.riag.appsolution.models.response.ImageDTO
import java.time.Instant

/** A delivery or pick-up time slot. */
data class TimeSlotDTO(
    val id: String,
    val time: String,
    val baseFee: String,
    val lastOrderTime: Instant,
    val trailingIcon: ImageDTO?,
)
