/*
 * Hosts a Compose screen of developer settings: API mode and base URL, mock data, test
 * credentials, deep links, feature flags, force update and app rating data. onCreate pulls
 * dependencies from the core component and builds the view model factory. Only after that does it
 * call setContent, so the lazily created view model is read once its factory exists. renderContent
 * draws nothing until the view model's state is SuccessState. It keeps the API mode, custom URL
 * and feature environment in local Compose state, which are persisted only when Save is pressed.
 * Feature flag choices are written to screenState and synced at once.
 */
package digital.riag.appsolution.devsettings

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import at.billa.international.czech.R
import dordatia.StoreType as FeatureFlag
import dordatia.DeliveryMode as FeatureFlagState
import ca.SettingSwitch
import app.ui.SettingDescription
import app.ui.SettingTitle
import app.di.coreComponent
import app.flow.BaseActivity
import app.devsettings.ui.DevSettingsViewModel
import app.devsettings.ui.DeveloperSettingsButtonLambda
import app.devsettings.ui.DeveloperSettingsCardLambda
import app.devsettings.ui.DeveloperSettingsScreenLambda
import app.devsettings.ui.DeveloperSettingsSectionLambda
import app.devsettings.ui.FeatureFlagLoader
import app.devsettings.ui.FeatureFlagSyncer
import app.devsettings.ui.ForceUpdateToggle
import app.devsettings.ui.LoadingState
import app.devsettings.ui.MockDataSelector
import app.devsettings.ui.Success as SuccessState
import app.prefs.PrefsBackedStore
import developer.settings.AppRatingSection
import developer.settings.ComposableLambda
import developer.settings.IgnoreStringAction
import app.theme.AppTheme
import app.theme.Dimens
import app.theme.appColors
import devsettings.DeveloperSettingsState
import kotlinx.coroutines.launch
import push.AppSolutionPush

class DeveloperSettingsActivity : BaseActivity() {

    /**
     * These lateinit fields are assigned in onCreate; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var flagRepository: dordatia.StoreSelectionRepository
    lateinit var sessionStore: app.headers.SharedPrefsHolder
    lateinit var appSolutionPush: AppSolutionPush
    /**
     * The lazy delegate below reads this factory, so it must be set before viewModel is first
     * accessed.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var developerSettingsRepo: devsettings.DevSettingsRepository

    /**
     * viewModels resolves the factory lambda only on first access of value, which happens during
     * composition after onCreate has assigned viewModelFactory.
     */
    val viewModelLazy: Lazy<DevSettingsViewModel> = viewModels { viewModelFactory }
    val viewModel: DevSettingsViewModel get() = viewModelLazy.value

    /**
     * Supplies the dev, preview and prod URLs shown in the API mode descriptions and the list
     * offered in the feature environment dropdown.
     */
    val apiEnvironments = app.billa.Environments.instance

    /** The feature flags chosen on this screen, written to the repository by FeatureFlagSyncer. */
    val screenState = SnapshotStateMap<FeatureFlag, FeatureFlagState>()

    /**
     * Initial value of the shared deep link state in renderContent, so the deep link field starts
     * with this URI.
     */
    val walletDeepLink = "exampleapp://digitalWallet"

    /**
     * Dependencies are resolved before setContent so that composition, which reads viewModel and
     * developerSettingsRepo, never sees an unassigned field.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appComponent = coreComponent()

        // checkNotNull throws IllegalStateException if the component returns null here, so the
        // screen fails at start instead of at first use.
        cartManager = checkNotNull(appComponent.cartManager)
        developerSettingsRepo = appComponent.developerSettingsRepo
        flagRepository = checkNotNull(appComponent.storeSelectionRepository)
        sessionStore = checkNotNull(appComponent.installationIdProvider.sharedPrefs)
        appSolutionPush = checkNotNull(appComponent.appSolutionPush)
        // Each DevSettingsViewModel is built with a PrefsBackedStore over the app preferences plus
        // the developer settings repository from the same component.
        viewModelFactory = viewModelFactory {
            initializer { DevSettingsViewModel(PrefsBackedStore(appComponent.appPreferences), appComponent.developerSettingsRepo) }
        }

        // Theme wraps a Scaffold whose top bar is renderTopBar and whose body receives the
        // scaffold padding so content is not drawn under the bar.
        setContent {
            renderTheme {
                Scaffold(topBar = { renderTopBar() }) { paddingValues ->
                    renderContent(paddingValues)
                }
            }
        }
    }

    // Title above a value; clicking the row copies the value to the clipboard.
    @Composable
    fun renderLabeledItem(label: String, value: String) {
        Column(
            modifier = Modifier
                .clickable {
                    // If the clipboard service is unavailable the safe call skips the copy, and
                    // the click has no effect.
                    val clipboard = getSystemService(ClipboardManager::class.java)
                    // The clip is given a null label and carries only the shown value text.
                    clipboard?.setPrimaryClip(ClipData.newPlainText(null, value))
                }
                .fillMaxWidth()
        ) {
            // The spacers give 4dp above the label, 3dp between label and value and 4dp below.
            Spacer(modifier = Modifier.height(4.dp))
            renderText(label)
            Spacer(modifier = Modifier.height(3.dp))
            Text(text = value)
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

    @Composable
    fun renderDivider() {
        // A 0.5dp tall full-width divider, used between rows.
        Divider(modifier = Modifier.height(0.5.dp).fillMaxWidth())
    }

    @Composable
    fun renderApiSection(
        selectedApiMode: DeveloperSettingsState,
        customUrl: String,
        selectedFeatureEnvironment: String,
        onErrorChanged: (Boolean) -> Unit,
        onApiChanged: (DeveloperSettingsState) -> Unit,
        onSelectedFeatureEnvironmentChange: (String) -> Unit,
        onCustomUrlChanged: (String) -> Unit
    ) {
        // Passes its inputs straight through to renderApiModeList; it adds only the card, padding
        // and title, and holds no state.
        Card(
            modifier = Modifier.padding(8.dp).fillMaxWidth(),
            shape = RoundedCornerShape(4.dp)
        ) {
            // The rows stack in a column under the section's title.
            Column(modifier = Modifier.padding(8.dp)) {
                renderText(stringResource(R.string.developer_settings_api_mode))
                renderApiModeList(
                    selectedApiMode = selectedApiMode,
                    onSelectedChange = onApiChanged,
                    customUrl = customUrl,
                    selectedFeatureEnvironment = selectedFeatureEnvironment,
                    onSelectedFeatureEnvironmentChange = onSelectedFeatureEnvironmentChange,
                    onCustomUrlChange = onCustomUrlChanged,
                    onError = onErrorChanged
                )
            }
        }
    }

    @Composable
    fun renderDeepLinkSection(deepLink: String) {
        // Keyed on the parameter, so when a mock data selector changes the shared deep link the
        // field resets to the new value and discards any edit typed here.
        val deepLinkState = remember(deepLink) { mutableStateOf(deepLink) }
        Card(
            modifier = Modifier.padding(8.dp).fillMaxWidth(),
            shape = RoundedCornerShape(4.dp)
        ) {
            Column(modifier = Modifier.padding(8.dp)) {
                OutlinedTextField(
                    value = deepLinkState.value,
                    onValueChange = { deepLinkState.value = it },
                    modifier = Modifier.fillMaxWidth()
                )
                // Uri.parse does no validation. If no activity handles the URI, nothing is
                // opened.
                Button(onClick = {
                    try {
                        // Uses the text currently in the field, including edits not passed back to
                        // renderContent.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkState.value)))
                    } catch (e: ActivityNotFoundException) {
                    }
                }) {
                    Text(text = "Open")
                }
            }
        }
    }

    @Composable
    fun renderAppInfoCard() {
        Card(
            modifier = Modifier.padding(8.dp).fillMaxWidth(),
            shape = RoundedCornerShape(4.dp)
        ) {
            Column(modifier = Modifier.padding(8.dp)) {
                // packageName is the running app's package, so tapping the row copies it through
                // renderLabeledItem.
                renderLabeledItem(label = "Package", value = packageName)
                // The rest of the card's content is rendered through DeveloperSettingsScreenLambda
                // with this activity.
                DeveloperSettingsScreenLambda(this@DeveloperSettingsActivity, 1).invoke(currentComposer, 0)
            }
        }
    }

    @Composable
    fun renderApiModeList(
        selectedApiMode: DeveloperSettingsState,
        onSelectedChange: (DeveloperSettingsState) -> Unit,
        customUrl: String,
        selectedFeatureEnvironment: String,
        onSelectedFeatureEnvironmentChange: (String) -> Unit,
        onCustomUrlChange: (String) -> Unit,
        onError: (Boolean) -> Unit
    ) {
        // List order is display order.
        val visibleApiModes = arrayListOf(
            DeveloperSettingsState.Custom,
            DeveloperSettingsState.Dev,
            DeveloperSettingsState.Preview,
            DeveloperSettingsState.Prod,
            DeveloperSettingsState.FeatureEnv
        )
        viewModel

        // One row per mode, each followed by an 8dp spacer, in the order of visibleApiModes:
        // Custom, Dev, Preview, Prod, FeatureEnv.
        for (value in visibleApiModes.toList()) {
            // The stored mode is always one of the listed five, so one radio button is selected.
            val isApiSelected = value == selectedApiMode
            // The same handler serves the row and its radio button, so tapping either reports this
            // mode to the caller, which updates apiMode.
            val onClick = { onSelectedChange(value) }
            remember { mutableStateOf(false) }

            // selectable makes the whole row one selectable target that carries the selected state
            // for accessibility.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .selectable(selected = isApiSelected, onClick = onClick),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(
                    selected = isApiSelected,
                    onClick = onClick,
                    colors = RadioButtonDefaults.colors(selectedColor = appColors().accent)
                )
                // Each mode gets its own trailing content: an editable URL for Custom, a
                // description for the fixed environments, a picker for FeatureEnv.
                when (value) {
                    DeveloperSettingsState.Custom -> {
                        val customUrlLabel = stringResource(R.string.developer_settings_api_mode_custom)
                        // This flag is local to the row and starts false, so a stored URL that
                        // fails validation shows no error until it is edited.
                        val isCustomUrlError = remember { mutableStateOf(false) }
                        val customUrlErrorText = stringResource(R.string.developer_settings_api_mode_custom_error)
                        // Remembered against the two callbacks; renderContent passes remembered
                        // lambdas, so the handler is normally built once.
                        val onValueChange: (String) -> Unit = remember(onCustomUrlChange, onError) {
                            { url ->
                                onCustomUrlChange(url)
                                // URLUtil.isValidUrl returns false for an empty string, and true
                                // only for strings beginning with a scheme it recognises. For
                                // example, typing "abc" gives hasError true, and onError(true)
                                // then disables Save in renderContent.
                                val hasError = !URLUtil.isValidUrl(url)
                                // The caller's value is updated before validation, so an invalid
                                // URL is still kept in customUrl and only the Save button guards
                                // it.
                                isCustomUrlError.value = hasError
                                onError(hasError)
                            }
                        }
                        // On error, the label text is swapped for the error string, so the field
                        // shows either the label or the error message, never both.
                        OutlinedTextField(
                            value = customUrl,
                            onValueChange = onValueChange,
                            modifier = Modifier.fillMaxWidth(),
                            label = {
                                Text(text = if (isCustomUrlError.value) customUrlErrorText else customUrlLabel)
                            },
                            isError = isCustomUrlError.value
                        )
                    }
                    DeveloperSettingsState.Dev -> {
                        // The dev URL is formatted into the string resource; the second argument
                        // goes to SettingDescription as its link.
                        renderDescription(
                            stringResource(R.string.developer_settings_api_mode_dev, apiEnvironments.dev.url),
                            "envDevelop"
                        )
                    }
                    DeveloperSettingsState.Preview -> {
                        renderDescription(
                            stringResource(R.string.developer_settings_api_mode_preview, apiEnvironments.preview.url),
                            "envPreview"
                        )
                    }
                    DeveloperSettingsState.Prod -> {
                        renderDescription(
                            stringResource(R.string.developer_settings_api_mode_prod, apiEnvironments.prod.url),
                            "envProduction"
                        )
                    }
                    DeveloperSettingsState.FeatureEnv -> {
                        // The chosen environment's URL becomes the base URL in this mode.
                        val expanded = remember { mutableStateOf(false) }
                        // Tapping anywhere in the title and current value opens the menu;
                        // dismissing or choosing an item closes it.
                        Column(modifier = Modifier.clickable { expanded.value = true }) {
                            DeveloperSettingsSectionLambda.featureEnvironmentsTitle.render()
                            Text(text = selectedFeatureEnvironment)
                            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                                // Items show and report the environment URL, so featureEnvironment
                                // holds a URL, not a name.
                                apiEnvironments.environments.forEach { environment ->
                                    DropdownMenuItem(onClick = {
                                        expanded.value = false
                                        onSelectedFeatureEnvironmentChange(environment.url)
                                    }) {
                                        Text(text = environment.url)
                                    }
                                }
                            }
                        }
                    }
                    else -> {}
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }

    @Composable
    fun renderFeatureFlagItem(featureFlag: FeatureFlag) {
        // Null until FeatureFlagLoader fills it.
        val displayConfig = remember { mutableStateOf<FeatureFlagState?>(null) }
        // The key is a constant string, so the load runs once when this item enters composition
        // and is not repeated on recomposition.
        LaunchedEffect("displayConfig") {
            FeatureFlagLoader(this@DeveloperSettingsActivity, featureFlag, displayConfig).load()
        }
        Row(
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = featureFlag.name, fontSize = 12.sp)
            // The dropdown receives the loaded state, null before loading completes.
            renderFeatureFlagDropdown(featureFlag, displayConfig.value)
        }
    }

    @Composable
    fun renderFeatureFlags() {
        // Spacers go only between rows: with three flags, after index 0 and 1, not after the last.
        FeatureFlag.entries.forEachIndexed { idx, item ->
            Row(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                renderFeatureFlagItem(featureFlag = item)
            }
            if (idx < FeatureFlag.entries.size - 1) {
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }

    @Composable
    fun renderText(text: String) {
        // Every section title on this screen goes through SettingTitle.
        SettingTitle(text = text)
    }

    @Composable
    fun renderSectionHeader(text: String) {
        // Draws 4dp space, a thin divider and 2dp space above small gray header text.
        Spacer(modifier = Modifier.height(4.dp))
        Divider(modifier = Modifier.height(0.5.dp).fillMaxWidth())
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = text,
            color = Color.Gray,
            fontSize = 10.sp
        )
    }

    @Composable
    fun renderDescription(text: String, url: String = "") {
        SettingDescription(text = text, link = url)
    }

    @Composable
    fun renderTopBar() {
        // The title is the activity's title; the navigation icon is drawn through
        // DeveloperSettingsScreenLambda with this activity.
        TopAppBar(
            title = { Text(text = title.toString()) },
            navigationIcon = { DeveloperSettingsScreenLambda(this, 3).invoke(currentComposer, 0) }
        )
    }

    @Composable
    fun renderTheme(content: @Composable () -> Unit) {
        // Every screen content is wrapped in AppTheme so appColors and the material components
        // take the app's styling.
        AppTheme {
            content()
        }
    }

    @Composable
    fun renderContent(paddingValues: PaddingValues) {
        // Read here so the Save button can clear focus, closing the keyboard before saving.
        val focusManager = LocalFocusManager.current
        // collectAsState recomposes on each new state; while it is LoadingState the body draws
        // nothing.
        val state = viewModel.state.collectAsState().value
        when (state) {
            is SuccessState -> {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(paddingValues)
                ) {
                    // Driven by the custom URL field through onErrorChanged; it disables Save
                    // while true.
                    val isCustomUrlError = remember { mutableStateOf(false) }
                    // Read from shared preferences only on first composition of this block; if the
                    // key is absent, a built-in default URL is used.
                    val customUrl = remember {
                        val storedUrl = developerSettingsRepo.sharedPrefs.sharedPrefs.getString("KEY_CUSTOM_URL", null)
                        mutableStateOf(storedUrl ?: "http://10.0.2.2:8080/")
                    }
                    // Initial mode from the repository; later radio selections change only this
                    // state until Save persists it.
                    val apiMode = remember { mutableStateOf(developerSettingsRepo.getApiMode()) }
                    // Computed once from the initial api mode. Switching the radio selection later
                    // does not recompute it. If the mode is FeatureEnv, the stored
                    // KEY_FEATURE_ENVIRONMENT is used. Otherwise the first environment's URL is
                    // used. With no stored value or no environments, it is an empty string.
                    val featureEnvironment = remember {
                        val selectedApiMode = apiMode.value
                        var environment = ""
                        if (selectedApiMode == DeveloperSettingsState.FeatureEnv) {
                            val stored = viewModel.devSettingsRepo.sharedPrefs.sharedPrefs
                                .getString("KEY_FEATURE_ENVIRONMENT", null)
                            if (stored != null) {
                                environment = stored
                            }
                        } else {
                            val first = viewModel.environments.environments.firstOrNull()
                            if (first != null) {
                                environment = first.url
                            }
                        }
                        mutableStateOf(environment)
                    }
                    // Shared by the mock-data selectors and the deep link section. It starts as
                    // walletDeepLink.
                    val deepLink = remember { mutableStateOf(walletDeepLink) }

                    Spacer(modifier = Modifier.height(5.dp))
                    renderAppInfoCard()
                    Spacer(modifier = Modifier.height(5.dp))
                    // Shows the force update switch with the view model's current value; toggles
                    // are handled by ForceUpdateToggle bound to this activity.
                    SettingSwitch(
                        stringResource(R.string.developer_settings_force_update_title),
                        stringResource(R.string.developer_settings_force_update_title_switcher),
                        state.isForceUpdateEnabled,
                        ForceUpdateToggle(this@DeveloperSettingsActivity)
                    )
                    Spacer(modifier = Modifier.height(5.dp))

                    // Remembered so each callback keeps the same identity across recompositions,
                    // which keeps the keyed remember in renderApiModeList from rebuilding its
                    // handler.
                    val onErrorChanged: (Boolean) -> Unit = remember { { isCustomUrlError.value = it } }
                    val onApiChanged: (DeveloperSettingsState) -> Unit = remember { { apiMode.value = it } }
                    val onFeatureEnvironmentChanged: (String) -> Unit = remember { { featureEnvironment.value = it } }
                    val onCustomUrlChanged: (String) -> Unit = remember { { customUrl.value = it } }
                    renderApiSection(
                        apiMode.value,
                        customUrl.value,
                        featureEnvironment.value,
                        onErrorChanged,
                        onApiChanged,
                        onFeatureEnvironmentChanged,
                        onCustomUrlChanged
                    )
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                    // Each selector gets the state snapshot and sets the deep link to open next.
                    ComposableLambda(state.mockedDigitalWallet.toMutableMap(), MockDataSelector(this@DeveloperSettingsActivity, state, deepLink, 0), 0).invoke()
                    ComposableLambda(state.mockedOrderHistory.toMutableMap(), MockDataSelector(this@DeveloperSettingsActivity, state, deepLink, 1), 1).invoke()
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                    // Credentials are edited and saved inside this card, independent of the Save
                    // button below.
                    renderBasicAuthCard()
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                    renderDeepLinkSection(deepLink.value)
                    // Feature flag choices persist as they are picked, not through Save.
                    renderFeatureFlagsCard()
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                    // The rating section shows the stored rating data; its clear callback asks the
                    // view model to clear the rating preferences, and its string action is
                    // IgnoreStringAction.
                    AppRatingSection(state.lastActionId, state.lastPurchaseDate, state.dialogDate, { viewModel.clearRatingPreferences() }, IgnoreStringAction)
                    // A scope tied to this composition, handed to the card content so its work is
                    // cancelled when the content leaves composition.
                    val scope = rememberCoroutineScope()
                    Card(modifier = Modifier.padding(8.dp).fillMaxWidth(), shape = RoundedCornerShape(4.dp)) {
                        DeveloperSettingsCardLambda(0, this@DeveloperSettingsActivity, scope).invoke()
                    }
                    // Only the API mode, custom URL and feature environment are saved here. All
                    // three are passed whichever mode is chosen, and the button stays disabled
                    // while the custom URL has a validation error.
                    Button(
                        onClick = {
                            focusManager.clearFocus()
                            viewModel.saveSettings(apiMode.value, customUrl.value, featureEnvironment.value)
                        },
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        enabled = !isCustomUrlError.value
                    ) {
                        Text(text = "Save")
                    }
                    Spacer(modifier = Modifier.height(Dimens.sectionSpacing))
                }
            }
            is LoadingState -> {}
        }
    }

    @Composable
    fun renderFeatureFlagDropdown(featureFlag: FeatureFlag, currentState: FeatureFlagState?) {
        // Both states live for this dropdown's time in composition; expanded controls the menu and
        // selectedState the shown value.
        val expanded = remember { mutableStateOf(false) }
        val selectedState = remember { mutableStateOf<FeatureFlagState?>(null) }
        // Adopts the loaded state only while nothing is chosen: first composition gets null and
        // shows the fallback; when the loader later delivers X, the next pass sets X. Once set,
        // later changes to currentState are ignored.
        if (selectedState.value == null) {
            selectedState.value = currentState
        }
        // Remembered so the clickable modifier receives the same lambda on each recomposition.
        val onOpen = remember { { expanded.value = true } }
        Row(
            modifier = Modifier
                .sizeIn(minWidth = 48.dp)
                .clickable(onClick = onOpen)
                .wrapContentSize()
        ) {
            Box(contentAlignment = Alignment.Center) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The fallback text is shown while no state is loaded or chosen.
                    Text(text = selectedState.value?.name ?: "GATEWAY", fontSize = 12.sp)
                    Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
                }
            }
            val onDismiss = remember { { expanded.value = false } }
            // Lists every FeatureFlagState entry in declaration order.
            DropdownMenu(
                expanded = expanded.value,
                onDismissRequest = onDismiss,
                modifier = Modifier.wrapContentSize().padding(8.dp)
            ) {
                // Choosing an option persists it at once through FeatureFlagSyncer, independent of
                // the Save button.
                FeatureFlagState.entries.forEach { option ->
                    DropdownMenuItem(onClick = {
                        selectedState.value = option
                        expanded.value = false
                        screenState[featureFlag] = option
                        lifecycleScope.launch { FeatureFlagSyncer(this@DeveloperSettingsActivity).sync() }
                    }) {
                        Text(text = option.name)
                    }
                }
            }
        }
    }

    @Composable
    fun renderFeatureFlagsCard() {
        Card(
            modifier = Modifier.padding(8.dp).fillMaxWidth(),
            shape = RoundedCornerShape(4.dp)
        ) {
            // The card's content, the flag list, is drawn through DeveloperSettingsScreenLambda
            // with this activity.
            DeveloperSettingsScreenLambda(this, 4).invoke(currentComposer, 0)
        }
    }

    @Composable
    fun renderBasicAuthCard() {
        // getTestCredentials is read twice, once per field, taking first as user and second as
        // password, only on first composition.
        val basicAuthUser = remember { mutableStateOf(developerSettingsRepo.getTestCredentials().first) }
        val basicAuthPassword = remember { mutableStateOf(developerSettingsRepo.getTestCredentials().second) }
        Card(
            modifier = Modifier.padding(Dimens.padding).fillMaxWidth(),
            shape = RoundedCornerShape(Dimens.padding)
        ) {
            // Edits stay local to these two states until the button below writes them.
            Column(modifier = Modifier.padding(Dimens.padding)) {
                renderText(stringResource(R.string.developer_settings_test_credentials))
                OutlinedTextField(
                    value = basicAuthUser.value,
                    onValueChange = { basicAuthUser.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { DeveloperSettingsScreenLambda(this@DeveloperSettingsActivity, 5).invoke(currentComposer, 0) }
                )
                OutlinedTextField(
                    value = basicAuthPassword.value,
                    onValueChange = { basicAuthPassword.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { DeveloperSettingsScreenLambda(this@DeveloperSettingsActivity, 6).invoke(currentComposer, 0) }
                )
                // Both fields are stored at once; the login screen reads them as the test user.
                Button(onClick = {
                    developerSettingsRepo.setTestCredentials(basicAuthUser.value, basicAuthPassword.value)
                    Toast.makeText(this@DeveloperSettingsActivity, R.string.developer_settings_test_credentials_saved, Toast.LENGTH_SHORT).show()
                }) {
                    // The button's label comes from DeveloperSettingsButtonLambda.saveButton.
                    with(DeveloperSettingsButtonLambda.saveButton) { renderButton() }
                }
            }
        }
    }
}
