/*
 * Holds typed references to the views of the add-address form, including the nested search bar
 * binding, so the form's code can use them without lookups. The class does no lookups itself:
 * every view arrives through the constructor, so whoever builds it decides which view fills each
 * slot, and a wrong pairing shows up only at runtime. The root layout is kept in a private
 * property and exposed only through root.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import digital.riag.appsolution.common.view.StatusView

/** The views of R.layout.fragment_add_address, made by AddAddressBindingFactory. */
class FragmentAddAddressBinding(
    private val rootView: LinearLayout,
    val searchBar: SearchBarBinding,
    val btnSave: Button,
    val btnUseCurrentLocation: Button,
    val companyDetails: Barrier,
    val etAcademicgrade: TextInputEditText,
    val etCompanyName: TextInputEditText,
    val etCrNr: TextInputEditText,
    val etDoor: TextInputEditText,
    val etFirstname: TextInputEditText,
    val etFloor: TextInputEditText,
    val etLastname: TextInputEditText,
    val etNote: TextInputEditText,
    val etPhonenumber: TextInputEditText,
    val etSalutation: TextInputEditText,
    val etStaircase: TextInputEditText,
    val etTaxNr: TextInputEditText,
    val initialState: ScrollView,
    val loadingView: ProgressBar,
    val overlay: View,
    val pbSave: ProgressBar,
    val scValidState: ScrollView,
    val statusView: StatusView,
    val switchCompanyDetails: SwitchCompat,
    val tilAcademicgrade: TextInputLayout,
    val tilCompanyName: TextInputLayout,
    val tilCrNr: TextInputLayout,
    val tilDoor: TextInputLayout,
    val tilFirstname: TextInputLayout,
    val tilFloor: TextInputLayout,
    val tilLastname: TextInputLayout,
    val tilNote: TextInputLayout,
    val tilPhonenumber: TextInputLayout,
    val tilSalutation: TextInputLayout,
    val tilStaircase: TextInputLayout,
    val tilTaxNr: TextInputLayout,
    val tvAreaDescription: TextView,
    val tvAreaTitle: TextView,
    val tvHeader: TextView,
    val validState: ConstraintLayout,
) {
    /**
     * The getter exposes the private constructor property under its LinearLayout type, so callers
     * need no cast and cannot replace it.
     */
    val root: LinearLayout get() = rootView
}
