/*
 * Renders the fixed headings, labels and spacer of the address list inside a lazy list, with each
 * singleton case mapping to one composable call. The two titles use the shared section title with
 * localized text. The two labels are upper-cased and padded, and they differ only in their top
 * padding.
 */
package app.styles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.common.CartComposables
import app.layout.LayoutComposables
import app.theme.Dimens
import at.billa.international.czech.R

/**
 * Each object below is one fixed row type, and renderItem picks its content by identity, so a new
 * object needs its own branch there.
 */
sealed class AddressSectionItems {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        when (this) {
            DELIVERY_TITLE -> {
                CartComposables.SectionTitle(stringResource(R.string.Checkout_Delivery_Address_Title))
            }
            FROM_SERVICE_LABEL -> {
                val modifier =
                    Modifier
                        .padding(start = Dimens.padding, top = Dimens.padding, end = Dimens.padding, bottom = Dimens.sectionBottomPadding)
                // uppercase() uses locale-independent rules, so the resource can keep normal
                // casing and the label still shows in capitals.
                val upperCase = stringResource(R.string.Checkout_Delivery_FromServiceSelection).uppercase()
                CartComposables.TextLabel(upperCase, modifier)
            }
            SAVED_ADDRESSES_LABEL -> {
                val modifier =
                    Modifier
                        .padding(start = Dimens.padding, top = Dimens.sectionTopPadding, end = Dimens.padding, bottom = Dimens.sectionBottomPadding)
                val upperCase = stringResource(R.string.Checkout_Delivery_SavedAddresses).uppercase()
                CartComposables.TextLabel(upperCase, modifier)
            }
            BILLING_TITLE -> {
                CartComposables.SectionTitle(stringResource(R.string.Checkout_Billing_Address_Title))
            }
            SPACER -> {
                LayoutComposables.VerticalSpacer()
            }
        }
    }

    object DELIVERY_TITLE : AddressSectionItems()

    object FROM_SERVICE_LABEL : AddressSectionItems()

    object SAVED_ADDRESSES_LABEL : AddressSectionItems()

    object BILLING_TITLE : AddressSectionItems()

    object SPACER : AddressSectionItems()
}
