/*
 * Holds one store's address, position, filter flags, opening times and temporary closure data, and
 * derives a closure message and closed status from tempClosedState.
 */
package store

import app.model.Image
import com.google.android.gms.maps.model.LatLng
import digital.riag.appsolution.models.response.FilterOptionsDTO
import store.closed.TemporaryClosedOpenEnded
import store.closed.TemporaryClosedState
import store.closed.TemporaryClosedUntil
import store.closed.TemporaryClosedWithMessage

@Suppress("Unused")
data class Store(
    val storeId: String,
    val position: LatLng?,
    val zip: String,
    val city: String,
    val street: String,
    val phoneNumber: String?,
    val filterOptions: FilterOptionsDTO,
    val openingTimes: List<StoreOpeningTime>?,
    val distanceInMeters: Double?,
    val temporaryClosedDate: TemporaryClosed?,
    val tempClosedState: TemporaryClosedState?,
    val logo: Image? = null
) {
    /**
     * Set once at construction from tempClosedState; a null state or any other state type gives
     * null.
     */
    val tempClosedMessage: String? = when{
        this.tempClosedState is TemporaryClosedWithMessage -> this.tempClosedState.message
        this.tempClosedState is TemporaryClosedUntil -> this.tempClosedState.message
        this.tempClosedState is TemporaryClosedOpenEnded -> this.tempClosedState.message
        else -> null
    }
    /**
     * Only open-ended and with-message states count as closed, so a TemporaryClosedUntil state
     * returns false.
     */
    fun isTemporaryClosed() = tempClosedState is TemporaryClosedOpenEnded ||tempClosedState is TemporaryClosedWithMessage
}
