/*
 * Runs the app's main screen: a toolbar, a tab pager driven by a bottom navigation bar with count
 * badges, and a status view that can replace both with a blocking force-update screen. onCreate
 * does the setup in order: injection, a debug-only environment switch, tab titles and badge flows,
 * then listeners and coroutines for service selection, update triggers, notification permission
 * and rating. Incoming links reach handleIntent at creation and through onNewIntent. The navTitles
 * map and bottomNavigationItems list are read by updateActionBar and configureMenu. Update
 * triggers start from onStart and pass through checkAppUpdate to either normal mode or the
 * force-update view.
 */
package digital.riag.appsolution

import account.AccountManager
import analytics.Analytics
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import at.billa.international.czech.R
import app.flow.BaseActivity
import bottomnav.BadgeProvider
import bottomnav.BottomNavItem
import bottomnav.SpecialNavItem
import bottomnav.bottomNavItemOf
import app.callbacks2.KeyValueSink
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.jakewharton.processphoenix.ProcessPhoenix
import databinding.MainBinding
import devsettings.DevSettingsRepository
import devsettings.DeveloperSettingsState
import app.di.ApplicationGraphHolder
import app.di.inject
import ecom.EcomConfigRepository
import inbox.InboxManager
import app.billa.ConsentEventListener
import app.billa.ConsentManager
import app.billa.IntentExtrasSetter
import app.billa.MainActivityResultCallback
import app.billa.MainClickListener
import app.billa.MainPagerAdapter
import app.billa.MenuItemHandler
import app.billa.NoOpLambda
import app.billa.OneTrustStartCallback
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import listeners.NavItemSelectionListener
import timber.log.Timber
import push.AppSolutionPush
import navigation.ContentPageNavigator
import rating.state.RatingButtonTracker
import review.ReviewCompleteListener
import app.ui.ComposeScreens
import viewext.setVisible
import session.SessionManager
import session.UpdateTrigger
import shoppinglist.ComposeUtils
import app.permissions.PermissionsRepository

/**
 * Through updateTitle and putEntry, hosted pages can change a tab's title and open content pages.
 */
class MainActivity : BaseActivity(), ContentPageNavigator, KeyValueSink {

    @Inject
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var dataPolicyManager: ConsentManager
    @Inject
    lateinit var ecomConfigRepo: EcomConfigRepository
    @Inject
    lateinit var badgeProvider: BadgeProvider
    @Inject
    lateinit var accountManager: AccountManager
    @Inject
    lateinit var inboxManager: InboxManager
    @Inject
    lateinit var appSolutionPush: AppSolutionPush
    @Inject
    lateinit var appRatingManager: RatingButtonTracker
    @Inject
    lateinit var developerSettingsRepo: DevSettingsRepository
    @Inject
    lateinit var permissionsRepo: PermissionsRepository
    lateinit var reviewConfig: ReviewInfo
    /**
     * Set anew on each onResume; reading it before the first onResume throws
     * UninitializedPropertyAccessException, as for any unset lateinit.
     */
    lateinit var reviewManager: ReviewManager

    /**
     * The first access inflates the layout; onCreate's setContentView(binding.root) makes that
     * happen, and every view afterwards is read through this one instance.
     */
    val binding by lazy { MainBinding.inflate(layoutInflater) }
    /**
     * Created on the first update check, not at activity creation.
     */
    private val appUpdateManager by lazy { AppUpdateManagerFactory.create(this) }

    /**
     * Filled in onCreate from the bottom_nav_items array; list positions are the tab indexes 0 to
     * 4 used by the menu item ids, the pager and updateActionBar.
     */
    private lateinit var bottomNavigationItems: List<BottomNavItem>
    /**
     * Keyed by a nav item's configString; starts from each item's title resource (null if it has
     * none) and is overwritten by updateTitle.
     */
    private val navTitles = mutableMapOf<String, String?>()

    /**
     * While true, updateActionBar shows an up arrow and the current title instead of the tab logo
     * or tab title.
     */
    var isFullscreen = false
    /**
     * Held so configureMenu never starts a second badge collector while one is active, and can
     * cancel it on tabs without a badge.
     */
    private var badgeJob: Job? = null
    private var selectedIndex = 0
    /**
     * Both launchers are property initializers because registerForActivityResult must be called
     * before the activity reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        MainActivityResultCallback(this, 0))
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(),
        MainActivityResultCallback(this, 1))

    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Stores the title, then refreshes with a null index, so only the selected tab's title is
     * recomputed; a title stored for another tab shows once that tab is selected.
     */
    override fun updateTitle(
        configString: String,
        title: String
    ) {
        navTitles[configString] = title
        updateActionBar(null)
    }

    /**
     * Forwards the pair to Analytics.openContentPage, with fragmentContainer as the container that
     * hosts the page.
     */
    override fun putEntry(key: String?, value: String?) {
        Analytics.openContentPage(this, key, value, R.id.fragmentContainer)
    }

    // Taps on the toolbar count towards the developer dialog until 400 ms pass without one.
    var savedNavIndex = 0
    val navigationCallback = Runnable { savedNavIndex = 0 }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so every view inflated afterwards uses AppTheme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // Must run before any @Inject field below is read.
        ApplicationGraphHolder.getInstance(this).inject(this)
        val apply = intent.getStringExtra("environment")
        // Acts only if the intent carries an "environment" extra and the build is debuggable.
        if (apply != null && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Switching the backend environment: wipe cached and stored app data, then restart the process

            try {
                cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            } catch(e: Exception) {
                //ignored
            }

            // The cache directory's parent is the app's data directory; everything in it except
            // "lib" is deleted.
            cacheDir.parentFile?.let { dataDir ->
                if (dataDir.exists()) {
                    dataDir.list()?.forEach { fileName ->
                        if (fileName != "lib") {
                            File(dataDir, fileName).deleteRecursively()
                        }
                    }
                }
            }

            // Unrecognised values fall back to Prod, e.g. "staging" gives
            // DeveloperSettingsState.Prod.
            developerSettingsRepo.setApiMode(when (apply) {
                "dev" -> DeveloperSettingsState.Dev
                "preview" -> DeveloperSettingsState.Preview
                "prod" -> DeveloperSettingsState.Prod
                "featureEnv" -> DeveloperSettingsState.FeatureEnv
                else -> DeveloperSettingsState.Prod
            })
            // Restarts the app process so that it starts again under the newly stored API mode.
            ProcessPhoenix.triggerRebirth(this)

        }
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // False when the extra is missing or the intent is null.
        hideBanner = intent?.getBooleanExtra("HIDE_BANNER", false) ?: false

        // The order of the string array defines the order of the tabs.
        bottomNavigationItems = resources.getStringArray(R.array.bottom_nav_items)
            .map { bottomNavItemOf(it) }

        bottomNavigationItems.forEachIndexed { index, navItem ->
            navTitles[navItem.configString()] = navItem.titleRes()?.let(this::getString)

            // A null flow means this item has no badge.
            val badgeToShow = navItem.badgeFor(badgeProvider)
            if (badgeToShow != null) {

                // Only positions 0 to 4 have menu ids; a later position gets View.NO_ID.
                val menuItemId = when (index) {
                    0 -> R.id.bottom_nav_item_0
                    1 -> R.id.bottom_nav_item_1
                    2 -> R.id.bottom_nav_item_2
                    3 -> R.id.bottom_nav_item_3
                    4 -> R.id.bottom_nav_item_4
                    else -> View.NO_ID
                }
                val badgeDrawable = binding.navView.getOrCreateBadge(menuItemId)
                badgeDrawable.backgroundColor = ComposeUtils.resolveColor(this, R.color.accent)

                // Runs for the activity's lifecycle. A count of 3 shows a badge with 3; a count of
                // 0 hides it, though its number is still set.
                lifecycleScope.launch {
                    badgeToShow.collect { itemCount ->
                        badgeDrawable.isVisible = itemCount > 0

                        badgeDrawable.number = itemCount

                    }
                }
            }
        }

        // First title update, only after navTitles has been filled above.
        updateActionBar(null)

        lifecycleScope.launch {
            // combine emits a pair whenever either flow changes, and collectLatest cancels
            // unfinished work for the older pair; the cart and favourites update only when both
            // values are non-null.
            combine(
                    serviceSelectionManager.getServiceFlow(),
                    serviceSelectionManager.getAddressIdFlow()
            ) { a, b -> a to b }
                    .collectLatest { (service, addressId) ->
                        if (service != null && addressId != null) {
                            cartManager.setTimeRangeSelection(service, addressId)
                            favoritesManager.tryLoadData()
                        }
                    }
        }

        // The same handler instance is also given to the nav item selection listener below.
        val backPressHandler = BackPressHandler(this, 3)
        onBackPressedDispatcher.addCallback(backPressHandler)

        binding.navView.setOnItemSelectedListener(
            NavItemSelectionListener(
                6,
                this,
                backPressHandler
            )
        )
        binding.searchView.setOnClickListener(MainClickListener(this, 0))
        binding.navView.setOnItemReselectedListener(MainActivityResultCallback<Any?>(this, 2))

        // The user can't swipe between tab pages.
        binding.viewPager.isUserInputEnabled = false
        // Keeps every tab page alive, e.g. 5 items give a limit of 4. A single item would give 0,
        // which ViewPager2 rejects, so the array needs at least two entries.
        binding.viewPager.offscreenPageLimit = bottomNavigationItems.size - 1
        binding.viewPager.adapter = MainPagerAdapter(this, bottomNavigationItems)

        // Runs after the pager and its adapter are in place.
        handleIntent(intent)
        binding.toolbar.setNavigationOnClickListener(MainClickListener(this, 1))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        binding.toolbar.setOnClickListener(MainClickListener(this, 2))
        addMenuProvider(
            MenuItemHandler(this, 0), this)

        supportFragmentManager.addOnBackStackChangedListener(BackStackChangeListener(this, 0))

        lifecycleScope.launch {
            dataPolicyManager.subscribeToOneTrustNotices()
        }

        lifecycleScope.launch {
            // Each trigger the session emits is handled by checkAppUpdate.
            sessionManager.updateTrigger.collect { checkAppUpdate(it) }
        }

        // On API 33 and later, notifications need a runtime permission.
        if (Build.VERSION.SDK_INT >= 33) {
            lifecycleScope.launch {
                val isPushPrompted = developerSettingsRepo.isPushPermissionPrompted().first()
                if (!isPushPrompted) {
                    // The flag is stored before the dialog opens, so the prompt is shown at most
                    // once, whatever the user answers.
                    developerSettingsRepo.setPushPermissionPrompted(true)
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }

        lifecycleScope.launch {
            appRatingManager.onAppStarted()
        }
    }

    /**
     * setIntent is not called, so getIntent still returns the intent the activity was created
     * with.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * The menu is rebuilt on every prepare: the shopping list actions while the search view is
     * visible, the tab's own menu otherwise.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.clear()
        if (binding.searchView.isVisible) {
            menuInflater.inflate(R.menu.menu_shoppinglist_action, menu)
        } else {
            menu?.let(this::configureMenu)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Refreshes the title once the nav selection has been restored.
        updateActionBar(null)
    }

    override fun onStart() {
        super.onStart()
        // The app's start and each return of the main screen to the foreground check whether the
        // app must be updated; the answer comes as sessionManager.updateTrigger.
        lifecycleScope.launch { sessionManager.onAppStarted() }
    }

    override fun onResume() {
        super.onResume()

        try {
            // A failure to create the manager or request the flow is logged and otherwise ignored.
            reviewManager = ReviewManagerFactory.create(this)
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener(
                            ReviewCompleteListener(this, 3))
        } catch(e: Exception) {
            Timber.e(e)
        }

    }

    private fun handleIntent(intent: Intent?) {
        // Intents without a data URI are ignored. Checks run in order and the first match returns.
        val data = intent?.data ?: return

        if (data.host == "onetrust") {
            val consentManager = dataPolicyManager
            val onConsentChanged = NoOpLambda.DEFAULT
            // Starts the consent SDK with region "CZ" and the manager's parameters, then listens
            // for consent events with a no-op change callback.
            consentManager.sdk.startSDK(
                "cdn.cookielaw.org",
                "YOUR_ONETRUST_DOMAIN_ID",
                "CZ",
                consentManager.sdkParams,
                OneTrustStartCallback(consentManager, this, 1)
            )
            consentManager.sdk.addEventListener(ConsentEventListener(consentManager, onConsentChanged))
            return
        }

        if (data.host == "appinbox") {
            // Opens the inbox activity by class name.
            startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setClassName(packageName, "digital.riag.appsolution.dorsalin.AppInboxActivity")
                    .apply(IntentExtrasSetter.NO_OP_ALT)
            )
            return
        }

        Timber.i("${data.toString()} ${data.host} ${data.path}")

        // Only https links to the configured website host are checked here.
        if (data.scheme == "https" && data.host == getString(R.string.website_host)) {
            // The profile path goes to login only when the user is logged out; logged-in users
            // fall through to deep-link handling below.
            if (data.path == getString(R.string.website_profile_path) && !accountManager.loggedIn.value) {
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setClassName(packageName, "digital.riag.appsolution.loginint.presentation.LoginIntActivity")
                        .apply(IntentExtrasSetter.NO_OP)
                )
                return
            }

            if (data.path == getString(R.string.website_app_redirect_path)) {
                // The full URI goes to the web view under the "URL_INT" extra.
                startActivity(
                    Intent(Intent.ACTION_VIEW)
                        .setClassName(packageName, "digital.riag.appsolution.webview.WebViewActivity")
                        .apply { putExtra("URL_INT", data) }
                )
                return
            }
        }

        // A link this screen was handed and doesn't take goes on to the browser, not back to this screen.
        ComposeScreens.getDeepLinkIntent(this, data, false)?.let {
            // The selector restricts resolution to browser apps; if none exists, the exception is
            // logged. A null deep-link intent does nothing.
            it.selector = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
            try {
                startActivity(it)
            } catch (e: ActivityNotFoundException) {
                Timber.w(e)
            }
        }
    }

    private var hideBanner = false

    fun configureMenu(menu: Menu) {
        // The config key of the current pager page decides whether the store finder menu replaces
        // the prepared menu.
        val currentFragment = (binding.viewPager.adapter as MainPagerAdapter).items[binding.viewPager.currentItem].configKey

        if (currentFragment == "storefinder") {
            menu.clear()
            menuInflater.inflate(R.menu.storefinder, menu)
        }

        val itemToShowBadge = bottomNavigationItems[binding.viewPager.currentItem]
        if (itemToShowBadge.usesBadge()) {
            // While a collector is active, the badge is attached without collecting again;
            // otherwise a new collecting job is started and kept.
            if (badgeJob?.isActive == true) {
                ComposeUtils.attachBadge(this, menu, badgeProvider, collectBadge = false)
            } else {
                badgeJob = ComposeUtils.attachBadge(this, menu, badgeProvider, collectBadge = true)
            }
        } else {
            // Tabs without a badge stop the collector and get the plain toolbar setup.
            badgeJob?.cancel()
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            ComposeUtils.setupToolbar(this, toolbar)
        }
    }

    private suspend fun checkAppUpdate(updateTrigger: UpdateTrigger?) {
        // Cold start and foreground triggers restore normal mode and initialise push without
        // asking Google Play. Only OnForceUpdateRecheck goes on to the check below; null or any
        // other trigger just restores normal mode.
        when (updateTrigger) {
            UpdateTrigger.OnAppColdStart, UpdateTrigger.OnAppForeground -> {
                setForceUpdateMode(false)
                appSolutionPush.initDorsalin()
                return
            }
            UpdateTrigger.OnForceUpdateRecheck -> Unit
            else -> {
                setForceUpdateMode(false)
                return
            }
        }

        // Any failure to get update info shows the force-update screen.
        val updateInfo = try {
            appUpdateManager.requestAppUpdateInfo()
        } catch (e: Exception) {
            Timber.e(e)
            showForceUpdate()
            return
        }

        // Only an available update that allows the IMMEDIATE type starts Google Play's flow
        // (request code 1), after which the activity finishes. An update allowing only FLEXIBLE,
        // or no update, gives the force-update screen.
        if (updateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, this, 1)
            finish()
            return
        }
        showForceUpdate()
    }

    private fun showForceUpdate() {
        // Logs, hides normal navigation, and fills the status view; its button leads to the store.
        Timber.i("Starting force update with Google Play failed")

        val appPackage = packageName
        setForceUpdateMode(true)
        binding.statusView.apply {
            setTitle(R.string.forceUpdate_title)
            setMessage(R.string.forceUpdate_subtitle)
            setImage(2131230928)
            setPrimaryButtonText(R.string.forceUpdate_buttonTitle)
        }
        // The force-update button (app.ui3.DispatchLambda, kind 12): the app's store page, in the
        // store app or else wherever the link opens.
        binding.statusView.setOnButtonClickListener {
            val storeUrl = "https://play.google.com/store/apps/details?id=$appPackage"
            try {
                // setPackage limits the intent to the Play Store app; without it the
                // ActivityNotFoundException branch opens the URL another way.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)).setPackage("com.android.vending"))
            } catch (e: ActivityNotFoundException) {
                ComposeScreens.openUrl(binding.root.context, storeUrl)
            }
        }
    }

    /**
     * The status view is always shown opposite to the nav bar and pager, and the action bar
     * follows the status view's opposite.
     */
    private fun setForceUpdateMode(isVisible: Boolean) {
        with(binding) {
            statusView.setVisible(isVisible)
            navView.setVisible(isVisible.not())
            viewPager.setVisible(isVisible.not())
        }
        if (isVisible) {
            supportActionBar?.hide()
        } else {
            supportActionBar?.show()
        }
    }

    /**
     * Returns null without an action bar or when index is null, and Unit otherwise. A null index
     * uses the selected nav item, and indexOfNavItem throws for an unknown id. Tab 0 shows the
     * logo without a title; other tabs show their navTitles entry. E.g. updateActionBar(2) for a
     * plain item sets tab 2's title, turns off the logo, shows the bar and returns Unit.
     */
    fun updateActionBar(index: Int?): Unit? {
        return supportActionBar?.run {
            if (isFullscreen) {
                setHomeAsUpIndicator(null)
                setDisplayUseLogoEnabled(false)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(true)
            } else {
                val newTab = index ?: indexOfNavItem(binding.navView.selectedItemId)
                supportActionBar?.title = navTitles[bottomNavigationItems[newTab].configString()]
                setDisplayUseLogoEnabled(newTab == 0)
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowTitleEnabled(newTab != 0)
            }

            index?.let { newTab ->
                supportActionBar?.let { actionBar ->
                    if (bottomNavigationItems[newTab] !is SpecialNavItem) {
                        actionBar.show()
                    } else {
                        actionBar.hide()
                    }
                }
                Unit
            }
        }
    }

    /**
     * Tracks only when the item has both a category and a name.
     */
    fun trackTabSelected(index: Int) {
        val category = bottomNavigationItems[index].trackingCategory()
        val name = bottomNavigationItems[index].trackingName()
        if (category != null && name != null) {
            Analytics.trackEvent(category, name)
        }
    }

    companion object {

        const val DEFAULT_FLAG = 0

        /**
         * The reverse of onCreate's index-to-id mapping; any other id throws
         * IllegalStateException.
         */
        fun indexOfNavItem(itemId: Int): Int {
            return when (itemId) {
                R.id.bottom_nav_item_0 -> 0
                R.id.bottom_nav_item_1 -> 1
                R.id.bottom_nav_item_2 -> 2
                R.id.bottom_nav_item_3 -> 3
                R.id.bottom_nav_item_4 -> 4
                else -> throw IllegalStateException("unknown bottom nav item id $itemId")
            }
        }
    }
}
