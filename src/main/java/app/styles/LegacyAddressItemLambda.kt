/*
 * Composes the legacy-address notice inside a lazy list item. The notice is a full-width clickable
 * row showing fixLegacyAddressText. Clicking it runs FixLegacyAddressLinkAction, which sends the
 * feature's link to onLinkClick. The variant sets only where the spacer goes, after the row or
 * before it, and the variant number it passes on.
 */
package app.styles

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util.AppHelpers
import uikit.ComposeUtils
import androidx.compose.foundation.layout.fillMaxWidth
import digital.riag.appsolution.models.response.FixLegacyAddressesInWebviewFeature

class LegacyAddressItemLambda(
    private val variant: Int,
    private val feature: FixLegacyAddressesInWebviewFeature,
    private val onLinkClick: (String) -> Unit,
) {
    @Composable
    fun renderLegacyAddressItem(scope: LazyItemScope) {
        // AddressListContentLambda passes 0 for the delivery notice and 1 for the billing notice;
        // any value other than 0 takes the billing layout.
        when (variant) {
            0 -> {   // delivery address notice: link row, then spacer
                with(scope) {
                    AppHelpers.ClickableLinkRow(
                        modifier = Modifier.fillMaxWidth(),
                        text = feature.fixLegacyAddressText,
                        onClick = FixLegacyAddressLinkAction(0, feature, onLinkClick),
                    )
                }
                ComposeUtils.VerticalSpacer()
            }
            else -> {   // billing address notice: spacer, then link row
                with(scope) {
                    // Here the spacer comes first; in AddressListContentLambda this item directly
                    // follows the billing editor item.
                    ComposeUtils.VerticalSpacer()
                    AppHelpers.ClickableLinkRow(
                        modifier = Modifier.fillMaxWidth(),
                        text = feature.fixLegacyAddressText,
                        onClick = FixLegacyAddressLinkAction(1, feature, onLinkClick),
                    )
                }
            }
        }
    }
}
