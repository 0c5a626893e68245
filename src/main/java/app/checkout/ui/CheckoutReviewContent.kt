/*
 * Draws one address entry inside a ConstraintLayout scope with three references: an optional radio
 * button, a text column and an optional edit icon button. The nullable hasEditAction decides
 * whether the radio button appears and what its selected state is, and the column's constraints
 * and start padding follow from it. Clicking the radio button passes the address to onToggle;
 * clicking the edit button passes it to onAction.
 */
package app.checkout.ui

import address.Address
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import cart.CartComposables
import app.ui.ComposeScreens
import app.theme.AppTheme
import app.theme.Dimens

class CheckoutReviewContent(
    private val paymentState: ConstraintLayoutScope,
    private val onEdit: () -> Unit,
    private val hasEditAction: Boolean?,
    private val padding: Int,
    private val address: Address,
    private val addressTitle: String,
    private val flags: Int,
    private val composer: Composer,
    private val showEditButton: Boolean,
    private val onToggle: (Address) -> Unit,
    private val subtitle: String?,
    private val onAction: (Address) -> Unit,
) {
    @Composable
    operator fun invoke() {
        with(paymentState) {
            val (radioRef, contentRef, editRef) = createRefs()

            // Null means no radio button at all; true or false shows one with that selected state.
            if (hasEditAction != null) {
                RadioButton(
                    selected = hasEditAction,
                    onClick = { onToggle(address) },
                    modifier = Modifier.constrainAs(radioRef, ConstraintLambda.RadioButtonConstraints)
                )
            }

            // The country is only shown when it differs from the given one.
            val title = if (address.country != addressTitle) address.country else ""
            val floorLabel = stringResource(at.billa.international.czech.R.string.Checkout_Review_Floor)
            // With a radio button, the column sits directly beside it and gets no extra start
            // padding; otherwise it takes the default padding.
            val startPadding = if (hasEditAction != null) 0.dp else Dimens.defaultPadding

            Column(
                modifier = Modifier
                    .padding(start = startPadding)
                    .constrainAs(contentRef, ReviewContentConstraints(hasEditAction, radioRef, editRef, 0))
            ) {
                subtitle?.let {
                    ComposeScreens.BodyText(it, color = AppTheme.colors().secondaryText)
                }

                val line = address.firstName
                // The name line appears only when both first and last name are non-blank; if
                // either is missing, the whole line is dropped, salutation included.
                if (!line.isNullOrBlank()) {
                    if (!address.lastName.isNullOrBlank()) {
                        ComposeScreens.BodyText(
                            CartComposables.formatSpaced(address.salutation) + line + " " + address.lastName
                        )
                    }
                }

                val houseNumber = CartComposables.formatSpaced(address.houseNumber)
                val stair = CartComposables.formatSeparated(address.stair)
                val door = CartComposables.formatSeparated(address.door)
                val floor = CartComposables.formatLabeled(address.floor, ", " + floorLabel)
                // The parts after houseNumber are joined with no separator added here, so any
                // spacing comes from the formatters; the floor helper receives ", " followed by
                // the localized floor label.
                ComposeScreens.BodyText(address.street + " " + houseNumber + stair + door + floor)

                // When the country equals addressTitle, the title is empty and the line ends with
                // a trailing space after the city.
                ComposeScreens.BodyText(address.postalCode + " " + address.city + " " + title)
            }

            if (showEditButton) {
                IconButton(
                    onClick = { onAction(address) },
                    modifier = Modifier
                        .constrainAs(editRef, ConstraintLambda.EditButtonConstraints)
                        .semantics(mergeDescendants = false, properties = ConstraintLambda.EditButtonSemantics),
                    content = CheckoutIcons.editIcon
                )
            }
        }
    }
}
