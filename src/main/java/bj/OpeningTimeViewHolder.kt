package bj

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** One weekday row of OpeningTimesAdapter; the adapter looks up the row's views itself. */
class OpeningTimeViewHolder(view: View) : RecyclerView.ViewHolder(view)
