package payment

/** The sections of the review order screen. */
enum class ReviewOrderComponentType {
    SERVICE_TYPE, DELIVERY, VELRALIX, DISTRIBUTION_ADDRESS, TIMESLOT, UNAVAILABLE_PRODUCTS, BILLING_ADDRESS, PAYMENT_METHOD,
}

/** Whether a review section is complete (CORRECT), still needs the user (ERROR), or has no state (NONE). */
enum class ReviewOrderStepState { CORRECT, ERROR, NONE }
