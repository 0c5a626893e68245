/*
 * Copies a TimeSlotDTO's id, time, base fee and last order time into TimeSlot. The trailing icon
 * goes through ImageMapper only when present, otherwise it is null.
 */
package app.mapper

import app.model.TimeSlot
import digital.riag.appsolution.models.ecom.response.TimeSlotDTO
import mapping.BaseMapper

class TimeSlotMapper(
    private val imageToDomainMapper: ImageMapper,
) : BaseMapper() {
    fun toDomain(
        from: TimeSlotDTO,
    ) = TimeSlot(
        id = from.id,
        time = from.time,
        baseFee = from.baseFee,
        lastOrderTime = from.lastOrderTime,
        trailingIcon = from.trailingIcon?.let { ImageMapper.toDomain(it) },
    )
}
