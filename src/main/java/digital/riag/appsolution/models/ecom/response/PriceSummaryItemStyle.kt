package digital.riag.appsolution.models.ecom.response

/** How a row of the price summary is shown. */
enum class PriceSummaryItemStyle {
    BODY,
    BODY_RED,
    BODY_BUBBLE,
    HEADLINE,
}
