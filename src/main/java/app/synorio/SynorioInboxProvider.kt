/*
 * Customizes the default provider's inbox views. The detail view's image is fit-centered. The list
 * view gets a listener that restyles every row as it attaches.
 */
package app.synorio

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dorsalin.sdk.models.MessageItem
import com.dorsalin.sdk.services.DefaultAppInboxProvider
import com.dorsalin.sdk.view.AppInboxDetailView
import com.dorsalin.sdk.view.AppInboxListView
import com.dorsalin.style.AppInboxListViewStyle

class SynorioInboxProvider : DefaultAppInboxProvider() {
    override fun getAppInboxDetailView(context: Context, messageId: String): View {
        // The cast assumes the parent returns an AppInboxDetailView; any other view type throws
        // ClassCastException here.
        val view = super.getAppInboxDetailView(context, messageId) as AppInboxDetailView
        view.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        return view
    }

    override fun getAppInboxListView(context: Context, onItemClicked: (MessageItem, Int) -> Unit): View {
        val view = super.getAppInboxListView(context, onItemClicked) as AppInboxListView
        // The item style of a fresh default list style is handed to the listener, which applies it
        // before its own fixed values.
        val style = AppInboxListViewStyle().item
        // Each call builds a new list view, so each list gets its own listener.
        view.listView.addOnChildAttachStateChangeListener(InboxItemAttachListener(style, context))
        return view
    }
}
