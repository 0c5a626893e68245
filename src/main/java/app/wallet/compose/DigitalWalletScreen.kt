/*
 * Builds the wallet page from a SettingsUiState and sends every user action back through the
 * callbacks without keeping state of its own. DigitalWalletScreen picks the body by state, and
 * WalletContent lays out the notice, the balance ring, the two totals, the card rows and the add
 * button. BalanceRing and BalanceRow show the totals, and amount formats each sum. InfoPage is
 * reused for both the error page and the login page. The bottom sheet and the refresh indicator
 * only hold UI state, which Compose remembers across recompositions.
 */
package app.wallet.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.giftcards.DigitalWallet
import app.model.BottomInfoSheet
import app.wallet.ui.ErrorState
import app.wallet.ui.LoadingState
import app.wallet.ui.SettingsUiState
import app.wallet.ui.SettingsUiStateEmpty
import app.wallet.ui.SuccessState
import at.billa.international.czech.R
import errors.NetworkError
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The wallet page: the wallet's notice, the balance ring with the gift card and credit totals,
 * the gift cards (each with its remove button) and the add button; its info sheet opens from the
 * info icon of the bar; pull to refresh; an error page with retry; logged out, the
 * login page. [onRemoveGiftCard] gets the card's id, [onRefresh] whether the wallet stays shown.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DigitalWalletScreen(
    uiState: SettingsUiState,
    onBack: () -> Any?,
    onAddGiftCard: () -> Unit,
    onRemoveGiftCard: (Any?) -> Unit,
    onRefresh: (Any?) -> Unit,
    onLogin: () -> Any?,
) {
    // Non-null only in the success state and only when the wallet carries a sheet, so the info
    // icon is hidden while loading, on error and when logged out.
    val infoSheet = (uiState as? SuccessState)?.digitalWallet?.infoSheet
    // Setting skipHalfExpanded makes show() open the sheet fully in one step instead of stopping
    // half open.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // show() suspends while it animates, so it runs in a scope tied to this composition and is
    // cancelled when the page leaves.
    val scope = rememberCoroutineScope()
    ModalBottomSheetLayout(sheetContent = { InfoSheet(infoSheet) }, sheetState = sheetState) {
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.DigitalWallet_Title)) },
                    navigationIcon = {
                        IconButton(onClick = { onBack() }) { Icon(Icons.Filled.ArrowBack, stringResource(R.string.DigitalWallet_Back)) }
                    },
                    actions = {
                        if (infoSheet != null) {
                            // Tapping the icon only opens the sheet, and the sheet content is
                            // already composed from infoSheet.
                            IconButton(onClick = { scope.launch { sheetState.show() } }) {
                                Icon(Icons.Filled.Info, stringResource(R.string.DigitalWallet_Accessibility_InfoIcon_Text))
                            }
                        }
                    },
                )
            },
        ) { padding ->
            Box(Modifier.padding(padding).fillMaxSize()) {
                when (uiState) {
                    is LoadingState -> CircularProgressIndicator(Modifier.align(Alignment.Center).testTag("DigitalWalletLoading"))
                    is SuccessState -> {
                        // The pull gesture passes true, so the current wallet stays on screen. The
                        // spinner follows isUpdating, which comes from the state and not from the
                        // gesture, so it keeps spinning until a new state arrives.
                        val refreshState = rememberPullRefreshState(uiState.isUpdating, { onRefresh(true) })
                        Box(Modifier.fillMaxSize().pullRefresh(refreshState)) {
                            WalletContent(uiState.digitalWallet, uiState.isUpdating, onAddGiftCard, onRemoveGiftCard)
                            // Drawn after the content so it appears above the list at the top
                            // edge.
                            PullRefreshIndicator(uiState.isUpdating, refreshState, Modifier.align(Alignment.TopCenter))
                        }
                    }
                    is ErrorState -> {
                        // Offline and other errors tell themselves apart; both retry with the page reloading.
                        val offline = uiState.error is NetworkError
                        // The retry passes false, unlike pull to refresh.
                        InfoPage(
                            stringResource(if (offline) R.string.error_offline_title else R.string.error_generic_title),
                            stringResource(if (offline) R.string.error_offline_subtitle else R.string.error_generic_subtitle),
                            if (offline) R.drawable.wallet_error_offline else R.drawable.wallet_error_generic,
                            stringResource(R.string.error_retry),
                            "DigitalWalletRetry",
                        ) { onRefresh(false) }
                    }
                    // The login button only calls onLogin, and this page never reloads the wallet
                    // itself.
                    SettingsUiStateEmpty -> InfoPage(
                        stringResource(R.string.LoginDigitalWalletPage_Title),
                        stringResource(R.string.LoginDigitalWalletPage_Description),
                        R.drawable.login_digital_wallet,
                        stringResource(R.string.login_title),
                        "DigitalWalletLogin",
                    ) { onLogin() }
                }
            }
        }
    }
}

/** The wallet's info sheet: its title and description. */
@Composable
private fun InfoSheet(sheet: BottomInfoSheet?) {
    // With a null sheet the column renders empty but keeps its padding.
    Column(Modifier.fillMaxWidth().padding(24.dp).testTag("DigitalWalletInfoSheet")) {
        if (sheet != null) {
            Text(sheet.title, style = MaterialTheme.typography.h6)
            Text(sheet.description, Modifier.padding(top = 8.dp))
        }
    }
}

/**
 * Puts the whole success body in one lazy list. The optional notice comes first, then the ring
 * with the grand total, the gift card total, the credit total, one row per card and the add button
 * last.
 */
@Composable
private fun WalletContent(
    wallet: DigitalWallet,
    isUpdating: Boolean,
    onAddGiftCard: () -> Unit,
    onRemoveGiftCard: (Any?) -> Unit,
) {
    LazyColumn(Modifier.fillMaxSize().testTag("DigitalWalletContent")) {
        // The wallet's notice, e.g. that a payment is still being processed.
        wallet.notification?.let { item { Text(it.text.text, Modifier.fillMaxWidth().padding(16.dp).testTag("DigitalWalletNotification")) } }
        item {
            Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                BalanceRing(wallet)
                // The grand total is the sum of both parts. With 30 in gift cards and 70 in
                // credits, the text reads 100.00 followed by the currency code.
                Text(amount(wallet.totalGiftCards + wallet.totalCredits, wallet.currencyCode), Modifier.testTag("DigitalWalletTotal"))
            }
        }
        item { BalanceRow(R.string.DigitalWallet_GiftCards, wallet.totalGiftCards, wallet.currencyCode, "DigitalWalletGiftCardsTotal") }
        item { BalanceRow(R.string.DigitalWallet_Credits, wallet.totalCredits, wallet.currencyCode, "DigitalWalletCreditsTotal") }
        // A null list gives no card rows. Keying by id keeps each row's state with its card when
        // the list changes, and lazy list keys must be unique within the list.
        items(wallet.giftCards.orEmpty(), key = { it.id }) { giftCard ->
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp).testTag("DigitalWalletGiftCard"),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(giftCard.text, Modifier.weight(1f))
                // Removal is blocked while isUpdating is true, so a second remove cannot start on
                // a list that is still reloading.
                TextButton(onClick = { onRemoveGiftCard(giftCard.id) }, enabled = !isUpdating, modifier = Modifier.testTag("RemoveGiftCardBtn")) {
                    Text(stringResource(R.string.GiftCard_RemoveButton_Text))
                }
            }
        }
        item {
            // Adding stays enabled even while updating.
            Button(onClick = onAddGiftCard, Modifier.fillMaxWidth().padding(16.dp).testTag("DigitalWalletAddGiftCard")) {
                Text(stringResource(R.string.DigitalWallet_AddGiftCard))
            }
        }
    }
}

/** The ring: credits in the tertiary colour, then the gift cards in the primary colour, as shares of the total. */
@Composable
private fun BalanceRing(wallet: DigitalWallet) {
    // Resolved outside the Canvas because colorResource is composable and cannot run in the draw
    // block.
    val credits = colorResource(R.color.tertiary)
    val giftCards = colorResource(R.color.primary)
    val track = colorResource(R.color.wallet_ring_track)
    val total = wallet.totalCredits + wallet.totalGiftCards
    Canvas(
        Modifier.size(160.dp).testTag("DigitalWalletProgressBarValue").semantics {
            // Reports the credit share in 0..1 for accessibility and tests. With 30 in credits and
            // 70 in gift cards this is 0.3, and with a total of 0 it is 0 rather than a division
            // by zero.
            progressBarRangeInfo = ProgressBarRangeInfo(if (total > 0) (wallet.totalCredits / total).toFloat() else 0f, 0f..1f)
        },
    ) {
        // The stroke is a tenth of the smaller side, so it is 16dp on the 160dp canvas.
        val stroke = Stroke(size.minDimension / 10)
        // The track radius is 0.45 of the smaller side, which matches the arcs' box. That box is
        // inset by 0.05 of the side on each edge, so its diameter is 0.9 of the side.
        drawCircle(track, style = stroke, radius = size.minDimension / 2 * 0.9f)
        // With a zero or negative total only the grey track is drawn.
        if (total > 0) {
            val creditsAngle = (wallet.totalCredits / total * 360).toFloat()
            val inset = size.minDimension * 0.05f
            val arcSize = androidx.compose.ui.geometry.Size(size.width - 2 * inset, size.height - 2 * inset)
            val topLeft = androidx.compose.ui.geometry.Offset(inset, inset)
            // Compose measures angles clockwise from three o'clock, so 272 starts just past twelve
            // o'clock. With credits 30 of 100 this arc sweeps 108 degrees.
            drawArc(credits, 272f, creditsAngle, false, topLeft, arcSize, style = stroke)
            // Starts where the credit arc ends. In the same example it starts at 380 degrees,
            // which is 20 past three o'clock, and sweeps 252 degrees, so the two arcs close the
            // full circle.
            drawArc(giftCards, 272f + creditsAngle, (wallet.totalGiftCards / total * 360).toFloat(), false, topLeft, arcSize, style = stroke)
        }
    }
}

/**
 * One labelled total row, with the string resource on the left and the formatted amount pushed to
 * the right edge. The tag lets tests find each total.
 */
@Composable
private fun BalanceRow(label: Int, value: Double, currency: String, tag: String) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).testTag(tag), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(stringResource(label))
        Text(amount(value, currency))
    }
}

/**
 * Locale.ROOT always uses a dot and exactly two decimals whatever the device language, so 12.5
 * becomes 12.50, then a space and the currency code.
 */
private fun amount(value: Double, currency: String) = String.format(Locale.ROOT, "%.2f %s", value, currency)

/** A full page with an image, a title, a text and one button. */
@Composable
private fun InfoPage(title: String, description: String, image: Int, buttonText: String, buttonTag: String, onClick: () -> Unit) {
    // The content is centred vertically and horizontally within the padded page.
    Column(Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        // The null content description marks the image as decorative, and the title and text carry
        // the meaning.
        Icon(painterResource(image), null, Modifier.size(96.dp))
        Text(title, Modifier.padding(top = 16.dp))
        Text(description, Modifier.padding(vertical = 8.dp))
        Button(onClick = onClick, Modifier.testTag(buttonTag)) { Text(buttonText) }
    }
}
