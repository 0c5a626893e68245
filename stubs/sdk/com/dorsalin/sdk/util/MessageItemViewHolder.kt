// Stand-in for the renamed push SDK's inbox row holder: finds or adds the row's parts.
package com.dorsalin.sdk.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

class MessageItemViewHolder(view: View) {
    val itemContainer: ViewGroup = view as ViewGroup
    val readFlag: ImageView = child(0)
    val image: ImageView = child(1)

    private fun child(index: Int): ImageView =
        itemContainer.getChildAt(index) as? ImageView ?: ImageView(itemContainer.context).also { itemContainer.addView(it) }
}
