/*
 * Event carrying the ChooserOption selected as the salutation.
 */
package address

import addressconfig.ChooserOption

data class SalutationSelected(val selectedSalutation: ChooserOption) : AddressEvent()
