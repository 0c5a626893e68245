package databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

/** The views of the address form's search bar (app_search_bar), made by AddAddressBindingFactory. */
class SearchBarBinding(
    val clearSearch: ImageView,
    val search: TextView,
    val searchView: ConstraintLayout,
    val toolbar: Toolbar,
)
