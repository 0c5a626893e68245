/*
 * Order event carrying the country the user picked, which is never null.
 */
package melterio

import digital.riag.appsolution.models.response.CountryDTO

data class CountrySelected(val selectedCountryDTO: CountryDTO) : OrderEvent()
