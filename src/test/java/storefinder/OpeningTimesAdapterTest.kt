/*
 * Binds each of OpeningTimesAdapter's rows into a FrameLayout parent under Robolectric and reads
 * its day and time TextViews. Three ranges on two weekdays must give seven rows, with one day's
 * ranges joined by a comma, non-breaking spaces around each dash, and a lone dash for a day
 * without hours. Hours that are unset or empty give no rows.
 */
package storefinder

import android.widget.FrameLayout
import android.widget.TextView
import at.billa.international.czech.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import store.StoreOpeningTime

@RunWith(RobolectricTestRunner::class)
class OpeningTimesAdapterTest {

    @Test
    fun rowsListEachWeekdaysRangesFromTheLayout() {
        val adapter = OpeningTimesAdapter().apply {
            hours = listOf(
                StoreOpeningTime("Monday", "08:00", "12:00"),
                StoreOpeningTime("Monday", "13:00", "18:00"),
                StoreOpeningTime("Saturday", "09:00", "14:00"),
            )
        }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        assertEquals(7, adapter.itemCount)

        // A new holder is made for each position, so a row never keeps text from an earlier bind.
        val texts = (0 until adapter.itemCount).map { position ->
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            val row = holder.itemView
            row.findViewById<TextView>(R.id.dayTextView)!!.text.toString() to
                row.findViewById<TextView>(R.id.timeTextView)!!.text.toString()
        }

        // Index 0 is Monday and index 5 is Saturday, so rows run from Monday.
        assertEquals("Monday" to "08:00\u00a0-\u00a012:00, 13:00\u00a0-\u00a018:00", texts[0])
        assertEquals("Tuesday" to "-", texts[1])
        assertEquals("Saturday" to "09:00\u00a0-\u00a014:00", texts[5])
    }

    @Test
    fun noHoursShowNoRows() {
        assertEquals(0, OpeningTimesAdapter().itemCount)
        assertEquals(0, OpeningTimesAdapter().apply { hours = emptyList() }.itemCount)
    }
}
