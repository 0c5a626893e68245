package digital.riag.appsolution.models.response

/** How an order reaches the customer. */
enum class DistributionTypeDTO {
    CLICK_AND_COLLECT,
    DELIVERY,
}
