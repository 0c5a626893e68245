// Stand-in for the renamed push SDK's inbox screen: shows the inbox provider's list, a message its detail.
package com.dorsalin.sdk.view

import android.app.Activity
import android.os.Bundle
import com.dorsalin.sdk.Dorsalin
import com.dorsalin.sdk.services.DefaultAppInboxProvider

class AppInboxListActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val provider = Dorsalin.appInboxProvider ?: DefaultAppInboxProvider()
        setContentView(provider.getAppInboxListView(this) { item, _ ->
            setContentView(provider.getAppInboxDetailView(this, item.id))
        })
    }
}
