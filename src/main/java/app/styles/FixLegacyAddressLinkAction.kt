/*
 * Click handler for a legacy-address notice. When run, it passes the feature's
 * fixLegacyAddressLink to onClick.
 */
package app.styles

import digital.riag.appsolution.models.response.FixLegacyAddressesInWebviewFeature

class FixLegacyAddressLinkAction(
    private val variant: Int,
    private val feature: FixLegacyAddressesInWebviewFeature,
    private val onClick: (String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // Each branch for each variant makes the same onClick call with the same link.
        when (variant) {
            0 -> when (variant) {
                0 -> onClick(feature.fixLegacyAddressLink)
                else -> onClick(feature.fixLegacyAddressLink)
            }
            else -> when (variant) {
                0 -> onClick(feature.fixLegacyAddressLink)
                else -> onClick(feature.fixLegacyAddressLink)
            }
        }
    }
}
