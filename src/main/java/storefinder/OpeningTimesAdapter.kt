/*
 * Shows one row per weekday from Monday to Sunday, listing that day's opening ranges from hours.
 * The row whose day StringUtils.isToday matches against today is shown in bold. Callers assign
 * hours and today from outside. getItemCount returns zero while hours is null or empty, so no rows
 * appear until data is set. Each bind looks up the row's two text views and fails with a named
 * error if either is missing.
 */
package storefinder

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import at.billa.international.czech.R
import bj.OpeningTimeViewHolder
import store.StoreOpeningTime
import uo.StringUtils

class OpeningTimesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row order and lookup keys. Each name is compared by equality with
     * StoreOpeningTime.dayOfWeek, so entries spelled any other way never show up.
     */
    private val dayNames = listOf(
        "Monday",
        "Tuesday",
        "Wednesday",
        "Thursday",
        "Friday",
        "Saturday",
        "Sunday",
    )

    var hours: List<StoreOpeningTime>? = null
    var today: String? = null

    override fun getItemCount(): Int {
        // Null hours gives null and empty hours gives true, and both give no rows. Otherwise there
        // are always seven rows, and days with no entries show "-".
        return if (hours?.isEmpty() != false) {
            0
        } else {
            dayNames.count()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val openingTimeViewHolder = holder as OpeningTimeViewHolder
        val itemView = openingTimeViewHolder.itemView

        // Look up the row's views, reporting the first one that is missing.
        var missingId = R.id.dayTextView
        val dayTextView = itemView.findViewById<View>(R.id.dayTextView) as TextView?
        if (dayTextView != null) {
            missingId = R.id.timeTextView
            val timeTextView = itemView.findViewById<View>(R.id.timeTextView) as TextView?
            if (timeTextView != null) {
                // Throws ClassCastException if the row's root view is not a LinearLayout.
                itemView as LinearLayout

                val day = dayNames[position]
                val items = hours?.filter { it.dayOfWeek == day } ?: listOf()

                dayTextView.text = localizeWeekday(itemView.context, day)

                // Several entries for one day are joined in order. For example, 08:00–12:00 and
                // 13:00–18:00 become "08:00 - 12:00, 13:00 - 18:00".
                timeTextView.text = if (items.isNotEmpty()) {
                    val stringBuilder = StringBuilder().apply {
                        items.forEachIndexed { index, day ->
                            append(day.opens)
                            // Non-breaking spaces keep each time range on one line.
                            append("\u00a0-\u00a0")
                            append(day.closes)

                            // The comma goes only between ranges, never after the last one.
                            if (index < items.size - 1) {
                                append(", ")
                            }
                        }
                    }

                    stringBuilder.toString()
                } else {
                    "-"
                }

                // Rows are recycled, so both branches must set the style, or a past bold row would
                // stay bold.
                if (StringUtils.isToday(day, today)) {
                    dayTextView.setTypeface(dayTextView.typeface, Typeface.BOLD)
                    timeTextView.setTypeface(timeTextView.typeface, Typeface.BOLD)
                } else {
                    // The typeface is rebuilt as NORMAL because the recycled view may still hold a
                    // bold typeface from an earlier bind.
                    dayTextView.setTypeface(Typeface.create(dayTextView.typeface, Typeface.NORMAL), Typeface.NORMAL)
                    timeTextView.setTypeface(Typeface.create(timeTextView.typeface, Typeface.NORMAL), Typeface.NORMAL)
                }

                // Today's row uses the same muted color and is marked only by weight.
                val color = ContextCompat.getColor(itemView.context, R.color.onSurfaceMuted)
                dayTextView.setTextColor(color)
                timeTextView.setTextColor(color)
                return
            }
        }
        // Reached only when a lookup failed; missingId names the first view that was absent.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.view_store_opening_time, parent, false)
        return OpeningTimeViewHolder(view)
    }
}
