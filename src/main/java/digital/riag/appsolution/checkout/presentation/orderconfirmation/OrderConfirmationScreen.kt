/*
 * Shows the confirmation of a placed order and carries out its actions. The composable lays out
 * the order's texts in a scrolling column inside AppTheme. It adds a calendar button only when the
 * order has a calendar entry, and that button passes the entry to addToCalendar, which opens the
 * calendar's new-event screen. openOrderLink reads the order's button link and does one of three
 * things: it finishes the activity with a result, opens the link, or starts the content page
 * activity.
 */
package digital.riag.appsolution.checkout.presentation.orderconfirmation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.calendar.CalendarEntry
import app.order.OrderSummary
import app.theme.AppTheme
import app.util.ComposeUtils
import at.billa.international.czech.R

/**
 * The order's confirmation: its title and details, adding the delivery to the calendar when the order
 * has a date, and the button with the order's link; [orderHeader] above it.
 */
@Composable
fun OrderConfirmationComposableLargeHolder(order: OrderSummary, orderHeader: @Composable () -> Unit, onAction: () -> Unit) {
    // The context is read here, during composition, because the click lambda below runs outside
    // composition and cannot read LocalContext itself.
    val context = LocalContext.current
    AppTheme {
        Column(Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()).testTag("orderConfirmation")) {
            orderHeader()
            Text(order.title, style = MaterialTheme.typography.h5)
            Text(order.subtitle, Modifier.padding(vertical = 8.dp))
            Text(order.orderDetailsTitle, style = MaterialTheme.typography.subtitle1)
            order.orderDetails.forEach { Text(it) }
            // Without a calendarEntry the calendar button is left out, so the action button
            // follows the details directly.
            order.calendarEntry?.let { entry ->
                OutlinedButton(
                    onClick = { addToCalendar(entry, context) },
                    modifier = Modifier.fillMaxWidth().padding(top = 16.dp).testTag("orderAddToCalendar"),
                ) { Text(stringResource(R.string.Checkout_Confirmation_AddToCalendar)) }
            }
            Button(onClick = onAction, modifier = Modifier.fillMaxWidth().padding(top = 8.dp).testTag("orderAction")) {
                Text(order.buttonText)
            }
        }
    }
}

/** The calendar's new event, filled with the order's delivery (app.dispatch.DispatchLambda's calendar case). */
fun addToCalendar(entry: CalendarEntry, context: Context) {
    val intent = Intent("android.intent.action.INSERT")
        .setData(CalendarContract.Events.CONTENT_URI).putExtra("title", entry.title)
        .putExtra("description", entry.description).putExtra("eventLocation", entry.address)
    // Start and end go in as epoch milliseconds, the unit the beginTime and endTime extras take;
    // an Instant one second after the epoch becomes 1000.
    val eventIntent = intent.putExtra("beginTime", entry.dateTime.start.toEpochMilli())
        .putExtra("endTime", entry.dateTime.end.toEpochMilli())
    context.startActivity(eventIntent)
}

/**
 * The order's button (app.article.info.ActionLambda kind 7): a blank link opens the content page, the
 * app's own "main" link returns to the caller, any other link is opened.
 */
fun OrderConfirmationFragment.openOrderLink(order: OrderSummary) {
    val buttonUrl = order.buttonLink.url
    // A blank or whitespace-only url counts as no link and leads to the content page branch below.
    if (!buttonUrl.isBlank()) {
        val parsed = Uri.parse(buttonUrl)
        // Only the app's deeplink scheme with host "main" is handed back. The -1 is
        // Activity.RESULT_OK, so the caller receives OK with the parsed uri and this activity
        // closes.
        if (parsed.scheme == getString(R.string.deeplink_scheme) && parsed.host == "main") {
            requireActivity().setResult(-1, Intent(Intent.ACTION_VIEW, parsed))
            requireActivity().finish()
        } else {
            // Every other link goes to openLink, including the app's own scheme with another host.
            ComposeUtils.openLink(requireContext(), order.buttonLink, false)
        }
    } else {
        // The content page activity is started by its class name within this app's package.
        startActivity(
            Intent("android.intent.action.VIEW")
                .setClassName(requireContext().packageName, "digital.riag.appsolution.contentpage.presentation.ContentPageActivity"),
        )
    }
}
