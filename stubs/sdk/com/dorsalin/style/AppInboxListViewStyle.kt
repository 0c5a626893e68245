// Stand-in for the renamed push SDK's inbox styles.
package com.dorsalin.style

import com.dorsalin.sdk.util.MessageItemViewHolder

class AppInboxListViewStyle(val item: AppInboxListItemStyle? = null)

class AppInboxListItemStyle(val backgroundColor: Int? = null) {
    fun applyTo(holder: MessageItemViewHolder) {
        backgroundColor?.let { holder.itemContainer.setBackgroundColor(it) }
    }
}
