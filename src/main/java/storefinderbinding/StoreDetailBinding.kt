package storefinderbinding

import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton

/** The views of layout view_store_detail, in the order StoreDetailView looks them up. */
class StoreDetailBinding(
    val composeView: ComposeView,
    val renovationBtn: Button,
    val storeCity: TextView,
    val storeDetailCloseButton: ImageButton,
    val storeDetailLogo: ImageView,
    val storeDistance: TextView,
    val storeNavigateButton: MaterialButton,
    val storeOpen: TextView,
    val storeOpeningTimes: RecyclerView,
    val storeOpeningTimesTitle: TextView,
    val storePhone: TextView,
    val storeStreet: TextView,
    val storeTemporaryClosed: TextView,
)
