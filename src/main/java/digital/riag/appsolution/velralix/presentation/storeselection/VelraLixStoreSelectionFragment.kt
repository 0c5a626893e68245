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
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import at.billa.international.czech.R
import ca.f_2
import velralix.VelraLixComponent
import velralix.VelraLixComponentHolder
import g.d_2
import kotlinx.coroutines.launch
import app.location.LocationRequester
import navigation.NavigationTarget
import app.saving.StoresViewModel

class VelraLixStoreSelectionFragment : Fragment() {

    companion object {

        const val REQUEST_CODE = 0

    }

    private lateinit var viewModelFactory: ViewModelProvider.Factory

    private var title: String? = null

    private var actionButtonText: String? = null

    private var subtext: String? = null

    val viewModel: StoresViewModel by activityViewModels { viewModelFactory }

    private lateinit var locationHelper: LocationRequester

    private lateinit var navigationKey: NavigationTarget

    /**
     * Registration has to happen before the fragment is created, and a property initializer meets
     * that. When the result comes back, location is requested again.
     */
    private val activityResultLauncher = registerForActivityResult(d_2()) {
        locationHelper.requestLocation(this)
    }

    /**
     * This covers the untyped getParcelable call, which is deprecated from API 33.
     */
    @Suppress("DEPRECATION")
    override fun onAttach(context: Context) {
        super.onAttach(context)

        with(VelraLixComponentHolder.getComponent(requireActivity()) as VelraLixComponent) {
            viewModelFactory = viewModelFactoryProvider.get()
            locationHelper = appComponent.locationRequesterProvider.get().apply {
                f_2.R0(this)
            }
        }

        // From API 33 the typed lookup is used. Below it, a safe cast turns a value of the wrong
        // type into null.
        val navigationArgument = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable("nav_key", NavigationTarget::class.java)
            else it.getParcelable<Parcelable>("nav_key") as? NavigationTarget
        }

        title = arguments?.getString("title_key")
        actionButtonText = arguments?.getString("action_button_key")
        subtext = arguments?.getString("subtext_key")

        // A missing or wrongly typed "nav_key" throws IllegalArgumentException here, during
        // attach.
        navigationKey = requireNotNull(navigationArgument) { "You should pass the navigation argument to navigate to another destination after saving the click and collect store." }

        // From this point the three texts are never null. Each falls back to its string resource
        // when no argument was given.
        title = title ?: getString(R.string.Checkout_FlowTitle)
        actionButtonText = actionButtonText ?: getString(R.string.Checkout_Service_ButtonText)
        subtext = subtext ?: getString(R.string.Service_VelraLix_Subtext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Launchers have to be registered in onCreate, before the fragment is started. Location is
        // requested only after that.
        locationHelper.registerLaunchers(this)

        locationHelper.requestLocation(this)

        // Collect the ViewState from the viewmodel
        lifecycleScope.launch {

            // This collector lives for the fragment's whole lifecycle, independent of the view.
            viewModel.viewStateFlow.collect { viewState ->

                if (viewState.redirect) {
                    navigationKey(requireActivity()) // navigate to the change of selection
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        (requireActivity() as? AppCompatActivity)?.supportActionBar?.hide()

        // This collector is cancelled when the view is destroyed and started again with each new
        // view.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.viewStateFlow.collect { viewState ->

                if (viewState.redirect) {
                    navigationKey(requireActivity()) // navigate to the change of selection
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                StoreSelectionContent(
                    viewModel = viewModel,
                    title = title ?: stringResource(id = R.string.Checkout_FlowTitle),
                    actionButtonText = actionButtonText ?: stringResource(id = R.string.Checkout_Service_ButtonText),
                    subtext = subtext ?: stringResource(R.string.Service_VelraLix_Subtext)
                )
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Location updates stop whenever the fragment stops.
        locationHelper.fusedLocationClient.removeLocationUpdates(locationHelper.locationCallback)
    }
}
