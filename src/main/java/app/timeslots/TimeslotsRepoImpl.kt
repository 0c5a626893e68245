/*
 * Calls TimeslotsPickerApi and maps successful response bodies into domain models with the
 * injected mappers. Failures are passed on unchanged, so callers see the API's ApiError.
 */
package app.timeslots

import app.mapper.CartMapper
import app.mapper.NotificationMapper
import app.mapper.TimeSlotMapper
import app.model.Cart
import errors.ApiError
import repository.TimeslotsRepository
import result.Failure
import result.Result2
import result.Success

/** Asks the server for the slots and books one, mapping the answers to the app's models. */
class TimeslotsRepoImpl(
    private val api: TimeslotsPickerApi,
    private val timeSlotMapper: TimeSlotMapper,
    private val notificationMapper: NotificationMapper,
    private val cartMapper: CartMapper,
) : TimeslotsRepository {

    /**
     * Each day keeps its date while its slots go through timeSlotMapper. A missing notification
     * stays null.
     */
    override suspend fun fetchTimeslots(): Result2<ApiError, Timeslots> = when (val result = api.getTimeslots()) {
        is Success -> Success(
            Timeslots(
                result.data.distributionDates.map { day -> DistributionDate(day.date, day.timeSlots.map(timeSlotMapper::toDomain)) },
                result.data.notification?.let(notificationMapper::toDomain),
            ),
        )
        is Failure -> result
    }

    /**
     * The id is sent in the request body, and the returned cart becomes the result through
     * cartMapper.
     */
    override suspend fun saveSelection(timeslotId: String): Result2<ApiError, Cart> =
        when (val result = api.selectTimeslot(TimeslotSelectionRequest(timeslotId))) {
            is Success -> Success(cartMapper.toCart(result.data))
            is Failure -> result
        }
}
