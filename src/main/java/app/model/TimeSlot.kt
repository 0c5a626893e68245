/*
 * Describes a time slot with its id, display time, base fee text, last order instant and optional
 * trailing icon.
 */
package app.model

import java.time.Instant

data class TimeSlot(
    val id: String,
    val time: String,
    val baseFee: String,
    val lastOrderTime: Instant,
    val trailingIcon: Image?,
)
