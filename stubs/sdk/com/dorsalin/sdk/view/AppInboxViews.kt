// Stand-in for the renamed push SDK's inbox views.
package com.dorsalin.sdk.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class AppInboxDetailView(context: Context) : FrameLayout(context) {
    val imageView = ImageView(context).also { addView(it) }
}

class AppInboxListView(context: Context) : FrameLayout(context) {
    val listView = RecyclerView(context).also { addView(it) }
}
