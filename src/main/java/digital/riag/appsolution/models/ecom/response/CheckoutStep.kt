package digital.riag.appsolution.models.ecom.response

/** A step of the checkout that the cart's validation can report as failed. */
enum class CheckoutStep {
    DELIVERY_ADDRESS,
    TIMESLOT,
    UNAVAILABLE_PRODUCTS,
    BILLING_ADDRESS,
}
