/*
 * Inflates the main layout and resolves each of its views once into a non-null field, so a missing
 * ID fails at inflate time rather than on first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import at.billa.international.czech.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import digital.riag.appsolution.common.view.StatusView

/**
 * The views of R.layout.main, MainActivity's screen.
 */
class MainBinding(
    val root: View,
    val toolbar: Toolbar,
    val searchView: TextView,
    val fragmentContainer: FrameLayout,
    val viewPager: ViewPager2,
    val statusView: StatusView,
    val navView: BottomNavigationView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MainBinding {
            // Inflated without a parent, so root has no parent-based layout params until the
            // caller attaches it.
            val root = inflater.inflate(R.layout.main, null, false)
            return MainBinding(
                root,
                root.findViewById<Toolbar>(R.id.toolbar)!!,
                root.findViewById<TextView>(R.id.search_view)!!,
                root.findViewById<FrameLayout>(R.id.fragmentContainer)!!,
                root.findViewById<ViewPager2>(R.id.view_pager)!!,
                root.findViewById<StatusView>(R.id.status_view)!!,
                root.findViewById<BottomNavigationView>(R.id.nav_view)!!,
            )
        }
    }
}
