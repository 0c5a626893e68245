/*
 * Restyles each inbox row as the RecyclerView attaches it. The optional list-item style is applied
 * first, then fixed tint, padding and image sizing are set, so these win over any values the style
 * gave the same views.
 */
package app.synorio

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import at.billa.international.czech.R
import com.dorsalin.sdk.util.MessageItemViewHolder
import com.dorsalin.style.AppInboxListItemStyle
import common.dpToPx

class InboxItemAttachListener(val style: AppInboxListItemStyle?, val context: Context) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewAttachedToWindow(view: View) {
        style?.applyTo(MessageItemViewHolder(view))
        val holder = MessageItemViewHolder(view)
        // The read flag is tinted with the app's primary color on every attach.
        holder.readFlag.setColorFilter(context.getColor(R.color.primary))
        holder.itemContainer.setPadding(8.dpToPx, 8.dpToPx, 8.dpToPx, 8.dpToPx)
        holder.image.layoutParams.height = 60.dpToPx
        holder.image.layoutParams.width = 60.dpToPx
        holder.image.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Nothing is undone on detach; the view is simply restyled on its next attach.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
    }

}
