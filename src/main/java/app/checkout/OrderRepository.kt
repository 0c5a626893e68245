/*
 * Places an order through the checkout API and maps the response into an OrderSummary. The payment
 * method type and the optional provider arrive as strings and become request enums. A successful
 * response is copied field by field, with the optional calendar entry and the button link
 * converted, while a failure passes through unchanged.
 */
package app.checkout

import result.Failure
import result.Result2
import result.Success
import app.calendar.CalendarEntry
import app.calendar.DateTime
import app.ecom.api.EcomApi
import app.checkout2.OrderDataSource
import checkoutmapper.OrderToDomainMapper
import digital.riag.appsolution.models.ecom.request.OrderRequestDTO
import digital.riag.appsolution.models.ecom.request.PaymentMethodTypeRequestDTO
import digital.riag.appsolution.models.ecom.request.PaymentProviderRequestDTO
import errors.ApiError
import app.order.OrderSummary

class OrderRepository(
    private val checkoutApi: EcomApi,
    private val orderToDomainMapper: OrderToDomainMapper,
) : OrderDataSource {

    override suspend fun placeOrder(
        paymentMethodType: String,
        cartId: String,
        paymentProviderAfter: String?,
    ): Result2<ApiError, OrderSummary> {
        // A null provider stays null in the request. A non-null name must match a
        // PaymentProviderRequestDTO constant exactly, or valueOf throws instead of returning a
        // Failure.
        val provider = paymentProviderAfter?.let { PaymentProviderRequestDTO.valueOf(it) }
        // The same rule holds for paymentMethodType: for example, a lowercase or unknown name
        // throws before the API is called.
        return when (val result = checkoutApi.placeOrder(OrderRequestDTO(PaymentMethodTypeRequestDTO.valueOf(paymentMethodType), cartId, provider))) {
            is Success -> {
                val dto = result.value
                // A response without addToCalendar gives a null calendarEntry, only the address
                // name is kept, and buttonLink goes through linkMapper instead of being copied.
                Success(
                    OrderSummary(
                        title = dto.title,
                        subtitle = dto.subtitle,
                        orderDetailsTitle = dto.orderDetailsTitle,
                        orderDetails = dto.orderDetails,
                        calendarEntry = dto.addToCalendar?.let { calendarEntry ->
                            CalendarEntry(
                                title = calendarEntry.title,
                                description = calendarEntry.description,
                                address = calendarEntry.address.name,
                                dateTime = DateTime(
                                    start = calendarEntry.dateTime.start,
                                    end = calendarEntry.dateTime.end
                                )
                            )
                        },
                        buttonText = dto.buttonText,
                        buttonLink = orderToDomainMapper.linkMapper.toDomain(dto.buttonLink)
                    )
                )
            }
            is Failure -> result
        }
    }
}
