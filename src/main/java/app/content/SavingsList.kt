package app.content

import digital.riag.appsolution.models.response.AggregateSavingsDTO

/**
 * A module that displays a list of savings.
 */
data class SavingsList(
    val savings: List<AggregateSavingsDTO>
): Module {

}
