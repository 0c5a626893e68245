/*
 * Lets the user pick a store, shown in Compose, and then continues with the navigation key given
 * in the arguments. onAttach takes the factory and location requester from the component, requires
 * the navigation key and fills the title, button and subtext from the arguments or from string
 * resources. onCreate starts location requests and a loader, and onCreateView hides the action bar
 * and reacts to saving events from the activity-scoped StoresViewModel. onStop removes location
 * updates and onStart requests them again, coordinated through the locationUpdatesRemoved flag.
 */
package digital.riag.appsolution.velralix.presentation.storeselection

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import at.billa.international.czech.R
import velralix.VelraLixComponent
import velralix.VelraLixComponentHolder
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import app.location.LocationRequester
import navigation.NavKey as NavigationTarget
import app.saving.SavingFailed
import app.saving.SavingSuccess
import app.saving.StoresViewModel
import velralix.storeselection.StoreLocationLoader
import velralix.storeselection.StoreSelectionContent

class VelraLixStoreSelectionFragment : Fragment() {

    companion object {

        const val REQUEST_CODE = 0

    }

    /**
     * Assigned in onAttach before viewModel is first read, because the activityViewModels delegate
     * reads it lazily.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    var title: String? = null

    var actionButtonText: String? = null

    var subtext: String? = null

    val viewModel: StoresViewModel by activityViewModels { viewModelFactory }

    lateinit var locationHelper: LocationRequester

    private lateinit var navigationKey: NavigationTarget

    /**
     * True only between onStop and the next onStart, so the first start does not repeat the
     * request already made in onCreate.
     */
    private var locationUpdatesRemoved = false

    /**
     * Registered as a field initializer, since activity result launchers must be registered before
     * the fragment is created; whatever result comes back, location is requested again.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        locationHelper.requestLocation(this)
    }

    /**
     * The untyped getParcelable used below API 33 is deprecated.
     */
    @Suppress("DEPRECATION")
    override fun onAttach(context: Context) {
        super.onAttach(context)

        with(VelraLixComponentHolder.getComponent(requireActivity()) as VelraLixComponent) {
            viewModelFactory = viewModelFactoryProvider.get()
            locationHelper = appComponent.locationRequesterProvider.get().apply {
                checkNotNull(this)
            }
        }

        val navigationArgument = arguments?.let {
            // From API 33 the typed lookup is used; older versions cast with as?, so an entry of
            // the wrong type becomes null, the same as a missing one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("nav_key", NavigationTarget::class.java)
            else it.getParcelable<Parcelable>("nav_key") as? NavigationTarget
        }

        title = arguments?.getString("title_key")
        actionButtonText = arguments?.getString("action_button_key")
        subtext = arguments?.getString("subtext_key")

        // A missing or wrongly typed nav_key makes attach fail with IllegalArgumentException
        // carrying this message.
        navigationKey = requireNotNull(navigationArgument) { "You should pass the navigation argument to navigate to another destination after saving the click and collect store." }

        // Argument values win; each text missing from the arguments falls back to its string
        // resource, e.g. no "title_key" gives Checkout_FlowTitle.
        title = title ?: getString(R.string.Checkout_FlowTitle)
        actionButtonText = actionButtonText ?: getString(R.string.Checkout_Service_ButtonText)
        subtext = subtext ?: getString(R.string.Service_VelraLix_Subtext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        locationHelper.registerLaunchers(this)

        locationHelper.requestLocation(this)

        // Each location the helper gets updates the stores' distances
        lifecycleScope.launch {

            // Runs on the fragment's lifecycleScope, not the view's, so it keeps going while the
            // view is destroyed and stops only when the fragment is.
            StoreLocationLoader(this@VelraLixStoreSelectionFragment).run()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        (requireActivity() as? AppCompatActivity)?.supportActionBar?.hide()

        // Collection is cancelled when the view is destroyed, while the activity-scoped view model
        // and its event flow live on.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.eventFlow.collect { result ->

                if (result is SavingSuccess) {
                    navigationKey.action() // navigate to the change of selection
                } else if (result is SavingFailed) {
                    // A network failure gets the short offline text, any other the generic one.
                    val message = if (result.isNetworkError) R.string.error_short_offline else R.string.error_short_unknown
                    Snackbar.make(requireView(), getString(message), Snackbar.LENGTH_SHORT).show()
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                StoreSelectionContent(this@VelraLixStoreSelectionFragment, 1).RenderContent()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Location updates removed in onStop are requested again when the fragment starts.
        if (locationUpdatesRemoved) {
            locationUpdatesRemoved = false
            locationHelper.requestLocation(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Updates stop whenever the fragment is not visible; setting the flag lets onStart request
        // them again.
        locationHelper.fusedLocationClient.removeLocationUpdates(locationHelper.locationCallback)
        locationUpdatesRemoved = true
    }
}
