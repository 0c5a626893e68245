package steps

import at.billa.international.czech.R

/** The steps of the checkout, in the order the router offers them, each with the destination that shows it. */
enum class CheckoutStep(val destinationId: Int) {
    SELECT_DISTRIBUTION_TYPE(R.id.distributionTypeSelectionFragment),
    ADD_ADDRESS(R.id.addAddressFragment),
    SELECT_ADDRESS(R.id.addressSelectionFragment),
    SELECT_CLICK_AND_COLLECT_STORE(R.id.nav_graph_velralix),
    SELECT_TIMESLOT(R.id.timeslotsFragment),
    ADD_BILLING_ADDRESS(R.id.addAddressFragment),
    SELECT_PAYMENT_METHOD(R.id.paymentMethodsFragment),
    OVERVIEW(R.id.reviewOrderFragment),
}
