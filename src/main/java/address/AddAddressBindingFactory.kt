/*
 * Builds the add-address form's binding from an inflated root view by looking up every view it
 * needs by resource ID, checking each against an expected type and collecting the results. The
 * search bar is handled first: its children are looked up inside app_search_bar rather than the
 * whole form and are wrapped in a SearchBarBinding, which then becomes one argument of the outer
 * binding. The lookups run in a fixed order, so the first absent view stops the whole build with a
 * NullPointerException naming its resource, and no partial binding is ever returned. A few views
 * are only checked for presence and are not kept.
 */
package address

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import at.billa.international.czech.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import digital.riag.appsolution.common.view.StatusView
import databinding.FragmentAddAddressBinding as AddAddressBinding
import databinding.SearchBarBinding

/**
 * The bind function of the form's binding: (View) -> AddAddressBinding.
 */
object AddAddressBindingFactory : (View) -> AddAddressBinding {

    /**
     * Expects p0 to be the root of the add-address layout. A view that exists but has another type
     * fails its "as Type?" cast with a ClassCastException rather than the missing-view exception.
     * The casts to nullable types let an absent view fall through to the elvis throw.
     */
    override fun invoke(p0: View): AddAddressBinding {
        // A required view that is absent from the layout is reported by its resource name.
        fun missingView(root: View, id: Int) =
            NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Children of the search bar are searched from appSearchBar, not from p0, so a view with
        // the same ID elsewhere in the form cannot be picked up by mistake. Their errors also
        // resolve the resource name through appSearchBar's resources.
        val appSearchBar = p0.findViewById<View>(R.id.app_search_bar)
            ?: throw missingView(p0, R.id.app_search_bar)
        val clearSearch = appSearchBar.findViewById<View>(R.id.clearSearch) as ImageView?
            ?: throw missingView(appSearchBar, R.id.clearSearch)
        val search = appSearchBar.findViewById<View>(R.id.search) as TextView?
            ?: throw missingView(appSearchBar, R.id.search)
        // searchIcon must exist and be an ImageView, but it is not passed to SearchBarBinding, so
        // the check only enforces the layout.
        if (appSearchBar.findViewById<View>(R.id.searchIcon) as ImageView? == null) {
            throw missingView(appSearchBar, R.id.searchIcon)
        }
        val searchView = appSearchBar.findViewById<View>(R.id.searchView) as ConstraintLayout?
            ?: throw missingView(appSearchBar, R.id.searchView)
        val toolbar = appSearchBar.findViewById<View>(R.id.toolbar) as Toolbar?
            ?: throw missingView(appSearchBar, R.id.toolbar)
        // The result of this cast is not kept. It only makes the build fail with a
        // ClassCastException when the search bar root is not an AppBarLayout.
        appSearchBar as AppBarLayout
        // The four children are passed in the order clearSearch, search, searchView, toolbar. That
        // order must match SearchBarBinding's constructor, because every argument is a view type
        // and a swap would still compile.
        val searchBar = SearchBarBinding(clearSearch, search, searchView, toolbar)
        // The barrier is required to be present and a Barrier but is not stored in the binding.
        if (p0.findViewById<View>(R.id.barrier) as Barrier? == null) {
            throw missingView(p0, R.id.barrier)
        }
        val btnSave = p0.findViewById<View>(R.id.btnSave) as Button?
            ?: throw missingView(p0, R.id.btnSave)
        val btnUseCurrentLocation = p0.findViewById<View>(R.id.btnUseCurrentLocation) as Button?
            ?: throw missingView(p0, R.id.btnUseCurrentLocation)
        // companyDetails is a Barrier, not a container, yet it is kept in the binding unlike the
        // barrier checked above.
        val companyDetails = p0.findViewById<View>(R.id.companyDetails) as Barrier?
            ?: throw missingView(p0, R.id.companyDetails)
        val etAcademicgrade = p0.findViewById<View>(R.id.etAcademicgrade) as TextInputEditText?
            ?: throw missingView(p0, R.id.etAcademicgrade)
        val etCompanyName = p0.findViewById<View>(R.id.etCompanyName) as TextInputEditText?
            ?: throw missingView(p0, R.id.etCompanyName)
        val etCrNr = p0.findViewById<View>(R.id.etCrNr) as TextInputEditText?
            ?: throw missingView(p0, R.id.etCrNr)
        val etDoor = p0.findViewById<View>(R.id.etDoor) as TextInputEditText?
            ?: throw missingView(p0, R.id.etDoor)
        val etFirstname = p0.findViewById<View>(R.id.etFirstname) as TextInputEditText?
            ?: throw missingView(p0, R.id.etFirstname)
        val etFloor = p0.findViewById<View>(R.id.etFloor) as TextInputEditText?
            ?: throw missingView(p0, R.id.etFloor)
        val etLastname = p0.findViewById<View>(R.id.etLastname) as TextInputEditText?
            ?: throw missingView(p0, R.id.etLastname)
        val etNote = p0.findViewById<View>(R.id.etNote) as TextInputEditText?
            ?: throw missingView(p0, R.id.etNote)
        val etPhonenumber = p0.findViewById<View>(R.id.etPhonenumber) as TextInputEditText?
            ?: throw missingView(p0, R.id.etPhonenumber)
        val etSalutation = p0.findViewById<View>(R.id.etSalutation) as TextInputEditText?
            ?: throw missingView(p0, R.id.etSalutation)
        val etStaircase = p0.findViewById<View>(R.id.etStaircase) as TextInputEditText?
            ?: throw missingView(p0, R.id.etStaircase)
        val etTaxNr = p0.findViewById<View>(R.id.etTaxNr) as TextInputEditText?
            ?: throw missingView(p0, R.id.etTaxNr)
        // flSave is only checked for presence and type. Its children btnSave and pbSave are kept
        // separately.
        if (p0.findViewById<View>(R.id.flSave) as FrameLayout? == null) {
            throw missingView(p0, R.id.flSave)
        }
        val initialState = p0.findViewById<View>(R.id.initialState) as ScrollView?
            ?: throw missingView(p0, R.id.initialState)
        val loadingView = p0.findViewById<View>(R.id.loadingView) as ProgressBar?
            ?: throw missingView(p0, R.id.loadingView)
        // overlay is the only view kept without a type check, so any View subclass is accepted.
        val overlay = p0.findViewById<View>(R.id.overlay)
            ?: throw missingView(p0, R.id.overlay)
        val pbSave = p0.findViewById<View>(R.id.pbSave) as ProgressBar?
            ?: throw missingView(p0, R.id.pbSave)
        val scValidState = p0.findViewById<View>(R.id.scValidState) as ScrollView?
            ?: throw missingView(p0, R.id.scValidState)
        val statusView = p0.findViewById<View>(R.id.statusView) as StatusView?
            ?: throw missingView(p0, R.id.statusView)
        val switchCompanyDetails = p0.findViewById<View>(R.id.switchCompanyDetails) as SwitchCompat?
            ?: throw missingView(p0, R.id.switchCompanyDetails)
        val tilAcademicgrade = p0.findViewById<View>(R.id.tilAcademicgrade) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilAcademicgrade)
        val tilCompanyName = p0.findViewById<View>(R.id.tilCompanyName) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilCompanyName)
        val tilCrNr = p0.findViewById<View>(R.id.tilCrNr) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilCrNr)
        val tilDoor = p0.findViewById<View>(R.id.tilDoor) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilDoor)
        val tilFirstname = p0.findViewById<View>(R.id.tilFirstname) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilFirstname)
        val tilFloor = p0.findViewById<View>(R.id.tilFloor) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilFloor)
        val tilLastname = p0.findViewById<View>(R.id.tilLastname) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilLastname)
        val tilNote = p0.findViewById<View>(R.id.tilNote) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilNote)
        val tilPhonenumber = p0.findViewById<View>(R.id.tilPhonenumber) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilPhonenumber)
        val tilSalutation = p0.findViewById<View>(R.id.tilSalutation) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilSalutation)
        val tilStaircase = p0.findViewById<View>(R.id.tilStaircase) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilStaircase)
        val tilTaxNr = p0.findViewById<View>(R.id.tilTaxNr) as TextInputLayout?
            ?: throw missingView(p0, R.id.tilTaxNr)
        // tvAddtionalDetails is checked using the resource ID spelled exactly as it is here, and
        // it is not kept.
        if (p0.findViewById<View>(R.id.tvAddtionalDetails) as TextView? == null) {
            throw missingView(p0, R.id.tvAddtionalDetails)
        }
        val tvAreaDescription = p0.findViewById<View>(R.id.tvAreaDescription) as TextView?
            ?: throw missingView(p0, R.id.tvAreaDescription)
        val tvAreaTitle = p0.findViewById<View>(R.id.tvAreaTitle) as TextView?
            ?: throw missingView(p0, R.id.tvAreaTitle)
        val tvHeader = p0.findViewById<View>(R.id.tvHeader) as TextView?
            ?: throw missingView(p0, R.id.tvHeader)
        val validState = p0.findViewById<View>(R.id.validState) as ConstraintLayout?
            ?: throw missingView(p0, R.id.validState)
        // The root itself must be a LinearLayout, or this cast throws after all lookups have
        // succeeded. The arguments are positional and mostly share types, so their order has to
        // follow AddAddressBinding's constructor exactly.
        return AddAddressBinding(
            p0 as LinearLayout, searchBar, btnSave, btnUseCurrentLocation, companyDetails,
            etAcademicgrade, etCompanyName, etCrNr, etDoor, etFirstname, etFloor, etLastname, etNote,
            etPhonenumber, etSalutation, etStaircase, etTaxNr, initialState, loadingView, overlay, pbSave,
            scValidState, statusView, switchCompanyDetails, tilAcademicgrade, tilCompanyName, tilCrNr,
            tilDoor, tilFirstname, tilFloor, tilLastname, tilNote, tilPhonenumber, tilSalutation,
            tilStaircase, tilTaxNr, tvAreaDescription, tvAreaTitle, tvHeader, validState,
        )
    }
}
