/*
 * Renders the quantity control for one article in a list: either a single add-to-cart button or a
 * minus/amount/plus strip, chosen from the article's quantity and addability. Taps, holds and
 * releases on either control go through handleAddClick or handleRemoveClick. These either forward
 * the caller's onIncrease/onDecrease or stop adding, with a snackbar when a limit is hit. Three
 * pieces of state live in articleRow and are passed to the handlers on every call: a coroutine
 * scope, an offset Animatable and a MutableState holding a Job. The Job is cancelled and cleared
 * when a press is released or a limit stops the change.
 */
package app.ui.lambdas3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import at.billa.international.czech.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.model.Article

/**
 * Picks quantityControls when the article is already in the cart and still addable, or always when
 * useFullName is set, even at quantity 0; otherwise it shows addToCartButton. The width parameter
 * is applied only to the strip when fullWidth is false.
 */
@Composable
fun articleRow(
    article: Article,
    width: Int = 150,
    fullWidth: Boolean = false,
    useFullName: Boolean = false,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
    showSnackBar: (String) -> Unit,
) {
    val job = rememberCoroutineScope()
    // Wrapping the article lets lambdas created in an earlier composition, such as ones fired
    // repeatedly while a button is held, read the latest quantity instead of a captured copy.
    val articleVar = rememberUpdatedState(article)
    // Shared with the handlers, which cancel and null it whenever adding or removing must stop;
    // onRelease below does the same.
    val cartUIEntry = remember { mutableStateOf<Job?>(null) }
    // Horizontal offset in dp shared by both branches; the handlers animate it back to 0 after
    // showing a limit snackbar.
    val animatable = remember { Animatable(0f) }
    val offsetModifier = Modifier.offset(x = animatable.value.dp)
    val name = if (useFullName) articleVar.value.name else articleVar.value.truncatedName()

    // Both limit messages are formatted once per composition with the possibly truncated name,
    // then passed as ready strings so the non-composable handlers can show them.
    val maxReached = String.format(stringResource(R.string.Article_MaxAmoutReached), name)
    val maxAvailability = String.format(
        stringResource(R.string.Article_MaxProductAvailabilityReached),
        name
    )

    // useFullName forces the strip even for a zero quantity or an article that cannot be added.
    if ((articleVar.value.quantity > 0 && articleVar.value.canBeAddedToCart) || useFullName) {
        quantityControls(
            modifier = if (fullWidth) offsetModifier.fillMaxWidth() else offsetModifier.width((width.dp)),
            article = articleVar.value,
            onIncrease = {
                handleAddClick(
                    articleVar, job, showSnackBar, maxReached, maxAvailability,
                    onIncrease, animatable, cartUIEntry
                )
            },
            // Long press steps the quantity in the given direction
            onHold = { increase ->
                if (increase) {
                    handleAddClick(
                        articleVar, job, showSnackBar, maxReached, maxAvailability,
                        onIncrease, animatable, cartUIEntry
                    )
                } else {
                    handleRemoveClick(
                        articleVar, onDecrease, cartUIEntry
                    )
                }
            },
            onRelease = {
                cartUIEntry.value?.cancel()
                cartUIEntry.value = null
            },
            onDecrease = {
                handleRemoveClick(
                    articleVar, onDecrease, cartUIEntry
                )
            }
        )
    } else {
        // The two branches differ only in whether the button fills the available width.
        if (fullWidth) {
            addToCartButton(articleVar.value.canBeAddedToCart, articleVar.value.name, offsetModifier.fillMaxWidth(), onClick = {
                handleAddClick(
                    articleVar, job, showSnackBar, maxReached,
                    maxAvailability, onIncrease, animatable, cartUIEntry
                )
            })
        } else {
            addToCartButton(articleVar.value.canBeAddedToCart, articleVar.value.name, offsetModifier, onClick = {
                handleAddClick(
                    articleVar, job, showSnackBar, maxReached,
                    maxAvailability, onIncrease, animatable, cartUIEntry
                )
            })
        }
    }
}

/**
 * Checks the next step before forwarding an increase. With quantity 2 and minQuantity 1, nextQty
 * is 3. If canBeAddedTo(3) is false, the maxReached message is shown; otherwise, if
 * wouldExceedMaxQuantity(3) is true, the availability message is shown. In either case, running
 * children of the scope are cancelled first so only the new animateTo(0f) runs. The second check
 * is independent and reads only the current state. onIncrease still runs unless the article is out
 * of stock or already at its maximum.
 */
fun handleAddClick(
    articleVar: State<Article>,
    job: CoroutineScope,
    showSnackBar: (String) -> Unit,
    maxReached: String,
    maxAvailability: String,
    onIncrease: () -> Unit,
    animatable: Animatable<Float, AnimationVector1D>,
    cartUIEntry: MutableState<Job?>
) {
    val nextQty = articleVar.value.quantity + articleVar.value.minQuantity
    if (!articleVar.value.canBeAddedTo(nextQty)) {
        job.coroutineContext.cancelChildren()
        showSnackBar(maxReached)
        job.launch { animatable.animateTo(0f) }
    } else if (articleVar.value.wouldExceedMaxQuantity(nextQty)){
        job.coroutineContext.cancelChildren()
        showSnackBar(maxAvailability)
        job.launch { animatable.animateTo(0f) }
    }

    // This stops a held press by cancelling the shared Job instead of calling onIncrease.
    if (articleVar.value.isOutOfStock() || articleVar.value.isMaxQuantityReached()) {
        cartUIEntry.value?.cancel()
        cartUIEntry.value = null
    } else onIncrease()
}

/**
 * Zero or negative quantities end any repeating press; otherwise, one decrease is forwarded.
 */
fun handleRemoveClick(
    articleVar: State<Article>,
    onDecrease: () -> Unit,
    cartUIEntry: MutableState<Job?>
) {
    if (articleVar.value.quantity <= 0) {
        cartUIEntry.value?.cancel()
        cartUIEntry.value = null
    } else {
        onDecrease()
    }
}

/**
 * When disabled, the button still receives clicks but ignores them and shows no press indication.
 * Only its colours change.
 */
@Composable
fun addToCartButton(
    enabled: Boolean,
    name: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    val painter = painterResource(2131230935)
    val background = if (enabled) MaterialTheme.colors.primary else AppTheme.colors.disabledBackground
    val tint = if (enabled) MaterialTheme.colors.onPrimary else AppTheme.colors.disabled
    // The description sits on the Row and the icon's description is null, so the button is
    // announced once with the article name.
    val description = stringResource(R.string.Cart_Overview_Accessibility_AddToCart, name)

    Row(
        modifier = modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = if (enabled) LocalIndication.current else null,
                onClick = { if (enabled) onClick() },
            )
            .height(48.dp)
            .background(background, RectangleShape)
            .padding(horizontal = 42.dp)
            .semantics {
                contentDescription = description
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(tint),
        )
    }
}


/**
 * Splits into a remove button and an increase row holding the amount text and the add icon.
 * Colours, enablement and accessibility labels are all derived from the quantity and the two stock
 * limits.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun quantityControls(
    modifier: Modifier,
    article: Article,
    onIncrease: () -> Unit,
    onHold: (Boolean) -> Unit,
    onRelease: () -> Unit,
    onDecrease: () -> Unit,
) {
    val outOfStock = article.isOutOfStock()
    val maxQuantityReached = article.isMaxQuantityReached()
    // Either limit disables the increase side; the remove side depends only on qty.
    val canIncrease = !outOfStock && !maxQuantityReached
    val background = if (canIncrease) MaterialTheme.colors.primary else MaterialTheme.colors.surface
    val textColor = if (canIncrease) MaterialTheme.colors.onPrimary else MaterialTheme.colors.onSurface
    val addTint = if (canIncrease) MaterialTheme.colors.onPrimary else AppTheme.colors.inactive
    val qty = article.quantity
    val removeTint = if (qty == 0) AppTheme.colors.inactive else MaterialTheme.colors.onPrimary

    Row(
        modifier = modifier.semantics { isTraversalGroup = true },
    ) {
        // Branch order matters. With minQuantity 1 and qty 1, one more decrease empties the cart,
        // so the remove-from-cart label wins. With qty 3, the DECREASE step label is used. For qty
        // 0, the removed label is used, unless minQuantity is also 0, which makes the first branch
        // match.
        val removeContentDescription = when {
            qty - article.minQuantity == 0 ->
                stringResource(
                    id = R.string.Cart_Overview_Accessibility_RemoveFromCart,
                    article.name,
                )

            qty > 0 ->
                quantityAccessibilityLabel(
                    articleName = article.name,
                    quantity = qty,
                    volumeLabel = article.volumeLabel,
                    direction = ShoppingDirection.DECREASE,
                    factoredWeightDisplayer = article.factorWeightDisplayer,
                    minQuantity = article.minQuantity,
                )

            else ->
                stringResource(
                    id = R.string.Cart_Overview_Accessibility_RemovedFromCart,
                    article.name,
                )
        }

        val removeBackground =
            if (qty > 0) MaterialTheme.colors.primary.copy(alpha = 0.5f) else MaterialTheme.colors.surface
        // The tap, hold and release callbacks are passed in that order; hold calls onHold(false),
        // which routes to handleRemoveClick.
        iconButton(
            modifier = Modifier
                .background(removeBackground, RectangleShape)
                .repeatingClickable(onDecrease, { onHold(false) }, onRelease)
                .semantics { contentDescription = removeContentDescription },
            painter = painterResource(id = R.drawable.ic_remove),
            color = removeTint,
            tag = "addToCartDecreaseButton",
        )

        // The availability message takes the available quantity and the truncated name, while the
        // max-amount message takes the full name.
        val maxReachedText = stringResource(R.string.Article_MaxAmoutReached, article.name)
        val maxAvailabilityText = stringResource(
            R.string.Article_MaxProductAvailabilityReached,
            article.availableQuantity.toString(),
            article.truncatedName(),
        )
        // Out of stock is checked first, so an article that is both out of stock and at its
        // maximum gets the max-amount text.
        val limitText = if (article.isOutOfStock()) {
            maxReachedText
        } else if (article.isMaxQuantityReached()) {
            maxAvailabilityText
        } else {
            ""
        }

        // The else branch is reached only when qty > 0 and canIncrease is false, so limitText is
        // never empty there; the label reads the amount, a period, then the limit message.
        val addContentDescription = when {
            qty <= 0 ->
                stringResource(
                    id = R.string.Cart_Overview_Accessibility_AddToCart,
                    article.name,
                )

            canIncrease ->
                quantityAccessibilityLabel(
                    articleName = article.name,
                    quantity = qty,
                    volumeLabel = article.volumeLabel,
                    direction = ShoppingDirection.INCREASE,
                    factoredWeightDisplayer = article.factorWeightDisplayer,
                    minQuantity = article.minQuantity,
                )

            else ->
                quantityAmountLabel(article.name, qty, article.factorWeightDisplayer, article.volumeLabel) +
                    "." + limitText
        }

        // The whole row, text included, is the increase target and is marked disabled for
        // accessibility when either limit is reached.
        Row(
            modifier = Modifier
                .background(background, RectangleShape)
                .repeatingClickable(onIncrease, { onHold(true) }, onRelease)
                .semantics { if (outOfStock || maxQuantityReached) disabled() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Takes the width left after the 32dp add icon; it is hidden from accessibility
            // because the add icon's description already carries the amount.
            quantityText(
                text = formatQuantity(qty, article.factorWeightDisplayer, article.volumeLabel),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = Dimens.small)
                    .semantics { invisibleToUser() },
                color = textColor,
                textAlign = TextAlign.Center,
                testTag = "addToCartQuantity",
            )

            iconButton(
                modifier = Modifier
                    .width(32.dp)
                    .padding(end = 8.dp)
                    .semantics { contentDescription = addContentDescription },
                painter = painterResource(id = R.drawable.ic_add),
                color = addTint,
                tag = "addToCartIncreaseButton",
            )
        }
    }
}

/**
 * Draws a tinted 24dp icon centred in a fixed-size box and tags the image for tests; callers
 * supply background, clicks and semantics through modifier.
 */
@Composable
fun iconButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    color: Color = MaterialTheme.colors.onPrimary,
    tag: String,
) {
    // The caller's modifier is placed first, so a size it sets takes precedence: the add icon's
    // width(32.dp) beats the 40dp applied here.
    Row(
        modifier = Modifier
            .composed { modifier }
            .height(48.dp)
            .width(40.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .semantics { testTag = tag },
            colorFilter = ColorFilter.tint(color),
        )
    }
}
