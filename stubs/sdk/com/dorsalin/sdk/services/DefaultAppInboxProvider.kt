// Stand-in for the renamed push SDK's inbox provider: a plain list view and a plain detail view.
package com.dorsalin.sdk.services

import android.content.Context
import android.view.View
import com.dorsalin.sdk.models.MessageItem
import com.dorsalin.sdk.view.AppInboxDetailView
import com.dorsalin.sdk.view.AppInboxListView

open class DefaultAppInboxProvider {
    open fun getAppInboxDetailView(context: Context, messageId: String): View = AppInboxDetailView(context)

    open fun getAppInboxListView(context: Context, onItemClicked: (MessageItem, Int) -> Unit): View =
        AppInboxListView(context)
}
