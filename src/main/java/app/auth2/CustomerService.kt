/*
 * Retrofit endpoint that fetches the customer, sending forceRefresh as a true or false query
 * parameter.
 */
package app.auth2

import digital.riag.appsolution.models.response.CustomerDTO
import errors.ApiError
import result.Result2
import retrofit2.http.GET
import retrofit2.http.Query

interface CustomerService {

	@GET("api/v1/customer")
	suspend fun fetchCustomer(@Query("forceRefresh") shouldRefresh: Boolean): Result2<ApiError, CustomerDTO>
}
