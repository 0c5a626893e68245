/*
 * Fills a LazyListScope with the address screen's rows in a fixed top-to-bottom order. It places
 * the primary and secondary address cards first, then the address list cut to two rows unless
 * showAllState is true, and a show-all switch. Next come optional legacy-address notices, an
 * add-address button, an expandable toggle, and, while not expanded, a billing editor. The legacy
 * notices appear only when feature is non-null and its matching flag is set. Row composables get
 * their callbacks from this object's fields, so they hold no state of their own.
 */
package app.styles

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.devsettings.state.GiftCardLambda
import app.ui.compose4.AddressCard
import app.backhandler.ButtonContent
import app.checkout.dispatch.ExpandableToggle
import app.ui.components.ComposeSwitchLambda
import app.ui.components.AddressEditorContent
import lambdas.IndexedItemFactory
import uikit.ComposeUtils
import addressbook.Address
import digital.riag.appsolution.models.response.FixLegacyAddressesInWebviewFeature

class AddressListContentLambda(
    private val primaryAddress: Address?,
    private val secondaryAddress: Address?,
    private val addresses: List<Address>,
    private val feature: FixLegacyAddressesInWebviewFeature?,
    private val expanded: Boolean,
    private val billingAddress: Address?,
    private val editable: Boolean,
    private val title: String,
    private val subtitle: String,
    private val onEdit: (Address) -> Unit,
    private val canRemove: Boolean,
    private val showAllState: State<Boolean>,
    private val maxVisible: Int?,
    private val onRemove: (Address) -> Unit,
    private val listState: MutableState<Boolean>,
    private val onFeatureAction: (String) -> Unit,
    private val onAddAddress: () -> Unit,
    private val onSelectAddress: (Address) -> Unit,
    private val onBack: () -> Unit,
    private val onSave: (Address) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // A small spacer always opens the list, even when every optional section below is skipped.
        scope.item { ComposeUtils.SmallVerticalSpacer() }

        // The surrounding spacers are added only if at least one of the two cards is shown, so an
        // empty header leaves no gap.
        if (primaryAddress != null || secondaryAddress != null) {
            scope.item { ComposeUtils.VerticalSpacer() }
            if (primaryAddress != null) {
                scope.item {
                    GiftCardLambda(primaryAddress, title, subtitle, editable, onEdit, 1).Content()
                }
            }
            if (secondaryAddress != null) {
                scope.item { AddressCard(secondaryAddress, canRemove, title, onEdit).Content() }
            }
            scope.item { ComposeUtils.VerticalSpacer() }
        }

        // Shows two addresses unless showAllState is true, for example 5 addresses give 2 rows, or
        // 5 when true; take returns the whole list when it has two or fewer.
        val visibleAddresses = addresses.take(if (showAllState.value) addresses.size else 2)
        // The item count and the rows both use visibleAddresses, so row indices stay in range.
        // maxVisible goes in as the row's selectedId.
        scope.items(visibleAddresses.size, contentType = IndexedItemFactory(14, visibleAddresses, SelectionDefaults.noContentType), itemContent = { index -> AddressListItemLambda(visibleAddresses, maxVisible, title, onEdit, onRemove)(this, index) })

        // The switch appears only when more than two addresses exist, which is exactly when the
        // take above can hide rows; with 2 addresses it is omitted.
        if (addresses.size > 2) {
            scope.item { ComposeSwitchLambda(listState, 11).lazyItemContent() }
        }

        // Variant 0 renders the delivery form of the legacy notice.
        if (feature != null && feature.hasLegacyDeliveryAddress) {
            scope.item { LegacyAddressItemLambda(0, feature, onFeatureAction).renderLegacyAddressItem(this) }
        }

        scope.item { ButtonContent(1, onAddAddress).invoke() }
        scope.item { ComposeUtils.VerticalSpacer() }

        // The expanded flag drives both this toggle and whether the billing section below is
        // emitted.
        scope.item { ExpandableToggle(onSelectAddress, expanded).invoke() }

        if (!expanded) {
            scope.item { AddressEditorContent(billingAddress, onBack, title, onSave, 5).invoke() }
            // Variant 1 renders the billing form of the legacy notice, placed under the billing
            // editor.
            if (feature != null && feature.hasLegacyBillingAddress) {
                scope.item { LegacyAddressItemLambda(1, feature, onFeatureAction).renderLegacyAddressItem(this) }
            }
        }

        scope.item { ComposeUtils.SmallVerticalSpacer() }
    }
}
