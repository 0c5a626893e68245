package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.content.AccountWidgetLoggedIn
import app.content.Available
import app.content.LoyaltyCardLoggedIn
import app.content.RichTextItem
import app.theme.Dimens
import app.ui2.LoyaltyCardContent
import app.ui2.ShowItemLambda
import at.billa.international.czech.R

/** The account widget of a logged-in user: name and e-mail. */
@Composable
fun AccountWidget(item: AccountWidgetLoggedIn) {
    Column(Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
        Text(item.name, style = MaterialTheme.typography.h6)
        item.mail?.let { Text(it) }
    }
}

/** The loyalty card: its barcode (none drawn here) and the member and card numbers. */
@Composable
fun LoyaltyCardScreen(item: LoyaltyCardLoggedIn) {
    LoyaltyCardContent(null, item)
}

/** The discount collector: the coins, and the discounts they buy or that all are redeemed. */
@Composable
fun CartRichText(item: RichTextItem) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(Dimens.contentPadding)) {
        Text(item.title.resolve(), style = MaterialTheme.typography.h6)
        Text(item.description.resolve())
        if (item is Available) {
            item.discounts.forEach { Text("${it.title.resolve()} ${it.description.resolve()}") }
        } else if (item is app.content.Redeemed) {
            Text(item.redeemedText.resolve())
        }
        item.link?.let { TextButton(ShowItemLambda(it, context, 0)) { Text(stringResource(R.string.contentPage_showAll)) } }
    }
}
