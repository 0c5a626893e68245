package app.timeslots

import digital.riag.appsolution.models.ecom.response.AppCartDTO
import digital.riag.appsolution.models.ecom.response.NotificationDTO
import digital.riag.appsolution.models.ecom.response.TimeSlotDTO
import errors.ApiError
import java.time.LocalDate
import result.Result2
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/** The free delivery or pick-up slots of the session's cart, and the slot the cart takes. */
interface TimeslotsPickerApi {
    @GET("api/v1/timeslots")
    suspend fun getTimeslots(): Result2<ApiError, TimeslotsDTO>

    /** Books the slot for the cart; answers with the cart as it now stands. */
    @POST("api/v1/shoppingCart/timeslot")
    suspend fun selectTimeslot(@Body request: TimeslotSelectionRequest): Result2<ApiError, AppCartDTO>
}

data class TimeslotsDTO(val distributionDates: List<DistributionDateDTO>, val notification: NotificationDTO? = null)

data class DistributionDateDTO(val date: LocalDate, val timeSlots: List<TimeSlotDTO>)

data class TimeslotSelectionRequest(val timeslotId: String)
