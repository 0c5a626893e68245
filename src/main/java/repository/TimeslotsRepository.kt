package repository

import app.model.Cart
import app.timeslots.Timeslots
import errors.ApiError
import result.Result2

/** The time slots of the cart and the booking of one of them. */
interface TimeslotsRepository {
    suspend fun fetchTimeslots(): Result2<ApiError, Timeslots>

    suspend fun saveSelection(timeslotId: String): Result2<ApiError, Cart>
}
