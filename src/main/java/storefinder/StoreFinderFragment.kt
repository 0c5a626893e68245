/*
 * Shows stores on a Google map, with a bottom-sheet list and a details panel for one selected
 * store. onCreate pulls dependencies from the component. onViewCreated wires the map view's
 * lifecycle, the sheet and the view-model flows. onResume checks the location permission and then
 * loads stores or asks for permission. A non-null selected store from the view model switches to
 * the details panel, and null switches back to the list. bottomSheetHelper exists only after
 * onMapReady, and its selectedStore is shared state that bindStoreDetails and showStoreList keep
 * in step with marker selection.
 */
package storefinder

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import at.billa.international.czech.R

import analytics.Analytics

import closure.Closed
import closure.Holiday
import closure.NotClosed
import closure.Notice

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.flow.LoadingState2
import app.flow.NetworkStatusFlow

import app.billa.MenuItemHandler

import app.di.StorefinderComponent
import app.di.StorefinderComponentImpl

import digital.riag.appsolution.models.response.NavigationType
import digital.riag.appsolution.models.response.PhoneNumberDisplayOptions
import digital.riag.appsolution.storefinder.databinding.FragmentStorefinderBinding

import viewext.hide
import viewext.loadImage
import viewext.viewBinding

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import app.model.StorefinderConfig

import repository.StoreRepository

import store.StoreFilterOption

import time.TimeProvider

import timber.log.Timber

import util.formatDistance

/**
 * Implements OnMapReadyCallback so the map view can hand the ready GoogleMap back here; the map
 * controller is created only in that callback.
 */
class StoreFinderFragment :
    Fragment(),
    OnMapReadyCallback {

    lateinit var mapViewHelper: MapViewLifecycleObserver
    /**
     * Null until onMapReady creates the controller. onPause, onResume, bindStoreDetails and
     * showStoreList skip their map work while it is null.
     */
    var bottomSheetHelper: MapController? = null
    lateinit var locationProvider: FusedLocationProviderClient

    lateinit var config: StorefinderConfig
    /**
     * Only read in onResume; while it is false, each resume checks the location permission again
     * and either reloads stores or asks for the permission.
     */
    var isReady = false
    /**
     * updateFilterMenu and setSearchVisible return early while this is null, so menu changes made
     * before a menu exists are dropped.
     */
    var optionsMenu: Menu? = null
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var networkEvents: NetworkStatusFlow
    lateinit var timeProvider: TimeProvider
    lateinit var storeRepository: StoreRepository

    /**
     * Created lazily with the factory assigned in onCreate, so nothing may read the view model
     * before onCreate has run.
     */
    val viewModel by viewModels<StoreFinderViewModel> { viewModelFactory }

    val binding by viewBinding(FragmentStorefinderBinding::bind)
    /**
     * Latest filter options passed to updateFilterMenu, stored even when there is no menu to
     * update.
     */
    var stores: List<StoreFilterOption> = emptyList()
    /**
     * The back callback registered while the details panel shows. bindStoreDetails replaces it,
     * and showStoreList removes and clears it, so at most one is registered at a time.
     */
    private var storeDetailsBackCallback: OnBackPressedCallback? = null

    /**
     * Registered during construction, because activity result launchers must be registered before
     * the fragment is created; the grant result goes to SearchResultCallback with 0.
     */
    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            SearchResultCallback(this, 0).onActivityResult(isGranted)
        }
    /**
     * The place search answers here: the camera moves to the place the user picked.
     */
    val mapsAppLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            SearchResultCallback(this, 1).onActivityResult(result)
        }

    /**
     * With capacity 1 and DROP_OLDEST, tryEmit never fails or suspends. If the sheet expands
     * several times before the collector runs, only one pending signal remains, and it is
     * forwarded to viewModel.onStoreListExpanded.
     */
    val events = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Asks the fused provider for its cached last location and always answers through onResult,
     * with the location or with null.
     */
    fun requestLastLocation(onResult: (android.location.Location?) -> Unit) {
        try {
            // The success path runs only while the fragment is still added. A non-null location is
            // stored as lastPosition before onResult runs, so a refresh triggered by onResult can
            // already use it.
            locationProvider.lastLocation.addOnSuccessListener { location ->
                if (isAdded) {
                    // A known location is kept, so the stores load nearest to it.
                    if (location != null) viewModel.lastPosition = LatLng(location.latitude, location.longitude)
                    onResult(location)
                }
            }
            locationProvider.lastLocation.addOnFailureListener { onResult(null) }
        } catch (e: SecurityException) {
            Timber.d(e)
            onResult(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws ClassCastException if the component is any other implementation, and
        // each checkNotNull throws IllegalStateException if a provider yields null, so a
        // misconfigured graph fails here rather than later.
        val component = StorefinderComponent.get(requireContext()) as StorefinderComponentImpl
        viewModelFactory = component.viewModelFactoryProvider.get()
        val appComponent = component.appComponent
        val networkStatusFlow = appComponent.networkStatusFlowProvider.get()
        checkNotNull(networkStatusFlow)
        networkEvents = networkStatusFlow
        val time = appComponent.timeProviderProvider.get()
        checkNotNull(time)
        timeProvider = time
        val serviceClient = appComponent.serviceClientProvider.get()
        checkNotNull(serviceClient)
        storeRepository = StoreRepository(serviceClient)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val activity = requireActivity()
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Play Services are checked before inflating. On any status other than SUCCESS, a
        // resolution dialog (request code 1) is shown if the user can fix it, the problem is
        // logged and the hosting activity is finished.
        val status = googleApiAvailability.isGooglePlayServicesAvailable(
            activity,
            GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.showErrorDialogFragment(activity, status, 1, null)
            }
            Timber.e("Open ${StoreFinderFragment::class.java.name} without Google Play Services.")
            requireActivity().finish()
        }
        return inflater.inflate(R.layout.fragment_storefinder, container, false)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Low memory is not a lifecycle event, so it is forwarded to the map view by hand;
        // mapViewHelper is lateinit and is set in onViewCreated.
        mapViewHelper.mapView.onLowMemory()
    }

    override fun onPause() {
        // Turns off the my-location layer while the screen is not in front and releases the
        // portrait lock that onResume sets.
        bottomSheetHelper?.updateMyLocationEnabled(false)
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!isReady) {
            // With the permission granted, the my-location layer is enabled and stores refresh
            // once the last location answers, even if it is null. Without it, the permission
            // request starts and its result arrives in locationPermissionLauncher.
            val isPermissionGranted = (
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                )

            when {
                isPermissionGranted -> {
                    bottomSheetHelper?.updateMyLocationEnabled(true)
                    viewLifecycleOwner.lifecycleScope.launch { requestLastLocation { refreshStores() } }
                }

                else -> {
                    viewLifecycleOwner.lifecycleScope.launch {
                        locationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }
                }
            }
        }
        // Portrait is locked only while resumed; onPause resets the orientation to unspecified.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map view writes its state into its own bundle under MAPVIEW_SAVE_STATE_KEY, so
        // onViewCreated can give mapView.onCreate just that bundle.
        val mapViewSaveState = Bundle()
        mapViewHelper.mapView.onSaveInstanceState(mapViewSaveState)
        outState.putBundle(MAPVIEW_SAVE_STATE_KEY, mapViewSaveState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val packageManager = view.context.packageManager

        // Checks whether a view intent resolves to the Google Maps package; this flag only
        // controls whether the navigate button is visible.
        val hasMapsApp = Intent(Intent.ACTION_VIEW)
            .setPackage("com.google.android.apps.maps")
            .resolveActivity(packageManager) != null

        locationProvider = LocationServices.getFusedLocationProviderClient(requireActivity())

        val mapView = binding.mapView
        val mapViewHelper = MapViewLifecycleObserver(mapView)
        // The observer forwards the view's lifecycle events to the map, with this fragment as the
        // map's callback. onCreate is called directly below because it needs the saved bundle.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event -> mapViewHelper.onStateChanged(this, event) })
        val mapViewSavedInstanceState: Bundle? = savedInstanceState?.getBundle(MAPVIEW_SAVE_STATE_KEY)
        // Gets only the nested map bundle, which is null on a first start.
        mapView.onCreate(mapViewSavedInstanceState)

        // From here on onLowMemory and onSaveInstanceState can reach the map view; before this
        // assignment the lateinit field throws.
        this.mapViewHelper = mapViewHelper

        val sheetBehavior = BottomSheetBehavior.from(binding.bottomSheetLayout)

        // The sheet starts half-expanded. isFitToContents = false lets the sheet stop at the
        // half-expanded state, and the peek height comes from a dimension resource.
        with(sheetBehavior) {
            peekHeight = resources.getDimensionPixelSize(
                R.dimen.bottomsheet_peek_height
            )
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
            isFitToContents = false
            addBottomSheetCallback(
                object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(sheet: View, newState: Int) {
                        // Only full expansion emits; every other state change is ignored.
                        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                            events.tryEmit(Unit)
                        }
                    }

                    override fun onSlide(sheet: View, span: Float) = Unit
                }
            )
        }

        binding.storeList.apply {
            // The list composition is disposed when the view tree's lifecycle ends, which follows
            // the fragment's view rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { StoreList(viewModel) }
        }

        val storeDetails = binding.storeDetails
        storeDetails.setOnCloseButtonClickListener(::showStoreList)
        // Navigation is only offered when Google Maps can handle the intent
        storeDetails.binding.storeNavigateButton.isVisible = hasMapsApp

        // The screen starts in its loading state, with search, filter, status and content hidden.
        showLoading()

        // The menu provider is active only while the view is resumed and is removed with the
        // view's lifecycle.
        requireActivity().addMenuProvider(
            MenuItemHandler(this, 3),
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )

        // The status view's button reloads stores with the loading state shown.
        binding.statusView.setOnButtonClickListener { refreshStores() }

        // Each launch collects one flow for as long as the view lives. The filter menu is shown
        // only when there is at least one option.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filterOptions.collect { options -> updateFilterMenu(options, options.isNotEmpty()) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A non-null store opens the details panel; null returns to the list and clears the
            // marker selection.
            viewModel.selectedStore.collect { storeModel ->
                if (storeModel != null) bindStoreDetails(storeModel) else showStoreList()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            events.collect { viewModel.onStoreListExpanded() }
        }
        viewLifecycleOwner.lifecycleScope.launch { CollectConfigLambda(this@StoreFinderFragment) }
        viewLifecycleOwner.lifecycleScope.launch { collectViewModelSelection() }
    }

    /**
     * The map is up: its controller places the store pins, and the last state is drawn on it.
     */
    override fun onMapReady(map: GoogleMap) {
        // Builds the controller for the ready map. The permission is checked again here because
        // the map can become ready after onResume has already run. The current selectionState
        // value is then passed on, so a state emitted before the map existed still reaches it.
        bottomSheetHelper = MapController(map, requireContext(), StorefinderCallbackLambda(this, 1))
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            bottomSheetHelper?.updateMyLocationEnabled(true)
        }
        viewLifecycleOwner.lifecycleScope.launch { RenderStateLambda(this@StoreFinderFragment, viewModel.selectionState.value) }
    }

    fun selectStore(storeModel: StoreUiModel) {
        viewModel.selectStore(storeModel)
    }

    /** Once the stores show, the camera goes to the user's position, else over all stores. */
    fun onMapShown() {
        viewModel.moveCamera(position = viewModel.lastPosition, fromMap = true)
    }

    fun trackLocationPermission(isGranted: Boolean) {
        // The event value is the string "true" or "false".
        Analytics.trackEvent("storefinder:locationPermission", isGranted.toString())
    }

    fun refreshStores() {
        // Resets the selection state to loading before the request starts. It is called by the
        // retry button and after the last-location lookup in onResume.
        viewModel.selectionState.value = LoadingState2()
        viewModel.loadStores(force = true, showLoading = true)
    }

    /**
     * Fills the details panel for one store, moves the marker selection to it, swaps the sheet for
     * the panel, registers a back callback and zooms to the store. It reads the lateinit config,
     * so it throws if config is not set yet.
     */
    fun bindStoreDetails(storeModel: StoreUiModel) {
        val storeDetails = binding.storeDetails
        val time = timeProvider.now()
        val config = this.config
        val store = storeModel.store
        val detailBinding = storeDetails.binding

        val logoView = detailBinding.storeDetailLogo
        val logo = store.logo
        logoView.loadImage(logo?.url, false, 0, 0)
        logoView.contentDescription = logo?.contentDescription
        // The logo is hidden when its url is null or empty, although loadImage is still called
        // with that value.
        logoView.isVisible = !logo?.url.isNullOrEmpty()

        detailBinding.storeStreet.text = store.street
        detailBinding.storeCity.text = "${store.zip} ${store.city}"

        val distance = store.distanceInMeters
        val distanceView = detailBinding.storeDistance
        distanceView.text = formatDistance(distance, storeDetails.context)
        // The distance row is hidden when the distance is unknown.
        distanceView.isVisible = distance != null

        val storeOpen = detailBinding.storeOpen
        val openingHours = store.openingTimes
        // isOpenAt has three outcomes. Both true and false show the status text, with isEnabled
        // marking open or closed, but the text is hidden when the store is temporarily closed.
        // Null (unknown) always hides it.
        when (store.isOpenAt(time)) {
            true -> {
                storeOpen.isVisible = !store.isTemporaryClosed()
                storeOpen.text = getStoreStatusText(openingHours, time, storeOpen.context)
                storeOpen.isEnabled = true
            }

            false -> {
                storeOpen.isVisible = !store.isTemporaryClosed()
                storeOpen.text = getStoreStatusText(openingHours, time, storeOpen.context)
                storeOpen.isEnabled = false
            }

            null -> storeOpen.isVisible = false
        }

        val closureStatus = storeDetails.temporaryClosedStoreUseCase.execute(store)
        // This when has no else branch, so each closure type needs its own branch here; NotClosed
        // yields no message.
        val closureMessage: String? = when (closureStatus) {
            is Holiday -> closureStatus.message
            is Closed -> closureStatus.message
            is Notice -> closureStatus.message
            NotClosed -> null
        }
        val closureView = detailBinding.storeTemporaryClosed
        closureView.text = closureMessage
        // The icon follows isTemporaryClosed, not the status alone. A temporarily closed store
        // with a Holiday status gets the celebration icon, and one with Closed or Notice gets the
        // event_busy icon.
        if (store.isTemporaryClosed()) {
            val drawable = if (closureStatus is Holiday) {
                ContextCompat.getDrawable(closureView.context, R.drawable.celebration_24)
            } else {
                ContextCompat.getDrawable(closureView.context, R.drawable.event_busy_24)
            }
            closureView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        } else {
            closureView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        // Shown only when there is a closure status and its message is not blank.
        closureView.isVisible = closureStatus !is NotClosed && !closureView.text.isBlank()

        val infoButton = detailBinding.renovationBtn
        // Visibility depends on the text the button already has; a click only toggles its selected
        // state.
        infoButton.isVisible = store.isTemporaryClosed() && !infoButton.text.isBlank()
        infoButton.setOnClickListener { infoButton.isSelected = !infoButton.isSelected }

        val openingTimesTitle = detailBinding.storeOpeningTimesTitle
        openingTimesTitle.text = storeDetails.context.getString(R.string.map_storeDetail_openingTimes_title)
        // The title is hidden when its string resource is empty, when there are no opening hours,
        // or when the store is temporarily closed.
        openingTimesTitle.isVisible =
            storeDetails.context.getString(R.string.map_storeDetail_openingTimes_title).isNotEmpty() &&
            !openingHours.isNullOrEmpty() &&
            !store.isTemporaryClosed()
        detailBinding.storeOpeningTimes.isVisible = !openingHours.isNullOrEmpty() && !store.isTemporaryClosed()

        val openingTimesAdapter = storeDetails.openingTimesAdapter
        openingTimesAdapter.hours = openingHours
        openingTimesAdapter.today = time.format(weekdayFormatter)
        // Both adapter fields change first, then every row is redrawn once.
        openingTimesAdapter.notifyDataSetChanged()

        val navigateButton = detailBinding.storeNavigateButton
        navigateButton.setOnClickListener {
            // The mode letter comes from config: "w" for walking, otherwise "d". A store without a
            // position ignores the click, and the intent is bound to the Maps package, which is
            // why the button is hidden when that app is missing.
            val mode = if (config.navigationType == NavigationType.WALKING) "w" else "d"
            val position = store.position ?: return@setOnClickListener
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q=${position.latitude},${position.longitude}&mode=$mode")
            )
            intent.setPackage("com.google.android.apps.maps")
            navigateButton.context.startActivity(intent)
        }
        navigateButton.icon = if (config.navigationType == NavigationType.WALKING) {
            navigateButton.context.getDrawable(R.drawable.ic_navigation_walking)
        } else {
            navigateButton.context.getDrawable(R.drawable.ic_navigation_driving)
        }

        val storePhone = detailBinding.storePhone
        val phone = store.phoneNumber
        val phoneDisplayOptions = config.displayPhoneNumber
        // The phone is hidden when the config asks for no number, when the number is blank, or
        // when the store is temporarily closed.
        storePhone.isVisible = phoneDisplayOptions != PhoneNumberDisplayOptions.NO_PHONE_NUMBER &&
            !phone.isNullOrBlank() &&
            !store.isTemporaryClosed()
        storePhone.text = phone
        storePhone.contentDescription = storeDetails.context.getString(R.string.Address_PhoneNumber) + " " + phone
        // Only CLICKABLE_PHONE_NUMBER opens the dialer. The listener is cleared in every other
        // case because the same view is reused from one store to the next.
        if (phoneDisplayOptions == PhoneNumberDisplayOptions.CLICKABLE_PHONE_NUMBER) {
            storePhone.setOnClickListener {
                storeDetails.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }
        } else {
            storePhone.setOnClickListener(null)
        }

        detailBinding.composeView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { StoreDetailContent(store) }
        }

        // Mark the new store as selected and the previous one as deselected on the map
        val mapController = bottomSheetHelper
        // Suppose store A is selected and B is tapped. B is re-added as selected, A is re-added as
        // deselected, B becomes selectedStore and the markers recluster. Tapping the store that
        // already equals selectedStore skips all of this.
        if (mapController != null && storeModel != mapController.selectedStore) {
            val selectedStore = storeModel.copy(selected = true)
            val markerManager = mapController.clusterManager
            markerManager.updateItem(selectedStore)
            val previousStore = mapController.selectedStore
            if (previousStore != null) {
                markerManager.updateItem(previousStore.copy(selected = false))
            }
            mapController.selectedStore = selectedStore
            markerManager.cluster()
        }

        binding.storeDetails.isVisible = true
        // The list sheet stays hidden while the details panel is visible.
        binding.bottomSheetLayout.hide()
        // The callback returns to the list, which removes it, so the next back press gets the
        // default handling.
        storeDetailsBackCallback?.remove()
        // The callback is enabled from the start and bound to the view's lifecycle, so it is also
        // dropped when the view is destroyed.
        val backCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                showStoreList()
            }
        }
        storeDetailsBackCallback = backCallback
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backCallback
        )

        val cameraController = bottomSheetHelper
        if (cameraController != null) {
            val position = store.position
            if (position != null) {
                // Zooms to level 15 on the store; skipped when there is no map controller or the
                // store has no position.
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(LatLng(position.latitude, position.longitude), 15.0f)
                cameraController.map.animateCamera(cameraUpdate)
            }
        }
        Analytics.trackEvent("storefinder:storedetails", "storefinder")
    }

    /**
     * Stores the options, then updates each submenu item from the option with the same
     * menuItemResId. A matching item is shown and checked when its option is enabled; an item with
     * no option is hidden. For items A, B and C with options A (enabled) and C (disabled), A is
     * checked, B is hidden and C is shown unchecked.
     */
    fun updateFilterMenu(
        stores: List<StoreFilterOption>,
        enabled: Boolean
    ) {
        this.stores = stores
        val filterItem = optionsMenu?.findItem(R.id.action_filter) ?: return
        filterItem.isVisible = enabled
        if (enabled) {
            val subMenu = filterItem.subMenu ?: return
            for (menuItemIndex in 0 until subMenu.size()) {
                with(subMenu.getItem(menuItemIndex)) {
                    stores.firstOrNull { it.menuItemResId == itemId }
                        ?.let {
                            isVisible = true
                            isChecked = it.enabled
                        }
                        ?: run {
                            isVisible = false
                        }
                }
            }
        }
    }

    /**
     * Search and filter are always switched together; if either item is missing, neither changes.
     */
    fun setSearchVisible(enabled: Boolean) {
        val searchItem = optionsMenu?.findItem(R.id.action_search) ?: return
        val filterItem = optionsMenu?.findItem(R.id.action_filter) ?: return
        searchItem.isVisible = enabled
        filterItem.isVisible = enabled
    }

    fun showLoading() {
        setSearchVisible(false)
        binding.statusView.hide()
        binding.containerLayout.hide()
        binding.loadingView.isVisible = true
    }

    /**
     * Undoes bindStoreDetails: it removes the back callback, hides the panel, shows the sheet,
     * deselects the stored marker and reclusters. With no selected store, only the reclustering
     * runs.
     */
    fun showStoreList() {
        storeDetailsBackCallback?.remove()
        storeDetailsBackCallback = null
        binding.storeDetails.hide()
        binding.bottomSheetLayout.isVisible = true
        val mapController = bottomSheetHelper
        if (mapController != null) {
            val selectedStore = mapController.selectedStore
            val markerManager = mapController.clusterManager
            if (selectedStore != null) {
                markerManager.updateItem(selectedStore.copy(selected = false))
            }
            mapController.selectedStore = null
            markerManager.cluster()
        }
    }

    companion object {
        /**
         * Key of the nested bundle that holds the map view's own saved state.
         */
        private const val MAPVIEW_SAVE_STATE_KEY = "GOOGLE_MAP_VIEW_BUNDLE"

        fun newInstance(): StoreFinderFragment = StoreFinderFragment()
    }
}
