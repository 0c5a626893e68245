/*
 * Holds every value and callback of the address selection screen and forwards them in one call to
 * AppHelpers.AddressSelectionContent. Several fields change name on the way: primaryAddress
 * becomes selectedAddress, secondaryAddress becomes deliveryAddress, subtitle becomes label and
 * onFeature becomes onFeatureAction. Here the addresses and feature are non-null, while
 * AddressListContentLambda takes them as nullable. onSave takes no argument, while onBack receives
 * an Address.
 */
package app.styles

import androidx.compose.runtime.Composable
import app.util.AppHelpers
import addressbook.Address
import digital.riag.appsolution.models.response.FixLegacyAddressesInWebviewFeature

class AddressScreenContentLambda(
    private val title: String,
    private val addresses: List<Address>,
    private val primaryAddress: Address,
    private val editable: Boolean,
    private val maxVisible: Int?,
    private val feature: FixLegacyAddressesInWebviewFeature,
    private val onEdit: (Address) -> Unit,
    private val onRemove: (Address) -> Unit,
    private val onAdd: () -> Unit,
    private val onSave: () -> Unit,
    private val onSelect: (Address) -> Unit,
    private val onBack: (Address) -> Unit,
    private val secondaryAddress: Address,
    private val subtitle: String,
    private val billingAddress: Address,
    private val onFeature: (String) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Named arguments keep the forwarding correct despite the renamed fields, so reordering
        // the constructor needs no change here.
        AppHelpers.AddressSelectionContent(
            title = title,
            addresses = addresses,
            selectedAddress = primaryAddress,
            editable = editable,
            maxVisible = maxVisible,
            feature = feature,
            onEdit = onEdit,
            onRemove = onRemove,
            onAdd = onAdd,
            onSave = onSave,
            onSelect = onSelect,
            onBack = onBack,
            deliveryAddress = secondaryAddress,
            label = subtitle,
            billingAddress = billingAddress,
            onFeatureAction = onFeature,
        )
    }
}
