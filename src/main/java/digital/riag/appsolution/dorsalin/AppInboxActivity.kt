/*
 * Opens the push SDK's app inbox once the user has consented. onCreate copies managers from the
 * core component into this activity and fails fast on any that is null. It then reads the
 * USER_CONSENT flag from the prefs of the SynorioInitializer held by the consent manager. Without
 * consent, a dialog asks for it: cancel closes the activity, and accept saves the consent and
 * continues. With consent, logged-in users go through Dorsalin's inbox button and the activity
 * finishes, while other users see the inbox list inside fragment_container.
 */
package digital.riag.appsolution.dorsalin

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.billa.ConsentManager
import app.synorio.SynorioInboxProvider
import app.synorio.SynorioInitializer
import app.flow.BaseActivity
import account.AccountManager
import app.di.coreComponent
import push.AppSolutionPush
import at.billa.international.czech.R
import com.dorsalin.sdk.Dorsalin
import kotlinx.coroutines.launch

class AppInboxActivity : BaseActivity() {

    /**
     * Taken from the app component. Its appSolutionPush must be a SynorioInitializer, otherwise
     * the cast below throws.
     */
    lateinit var dataPolicyManager: ConsentManager
    lateinit var accountManager: AccountManager
    lateinit var appSolutionPush: AppSolutionPush

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        val appComponent = coreComponent()
        val coreComponent = appComponent
        val serviceSelectionManager = coreComponent.serviceSelectionManager
        // checkNotNull throws IllegalStateException when the component holds null, so a missing
        // manager stops onCreate here.
        checkNotNull(serviceSelectionManager)
        // This field and the three assigned after it are not declared in this class. They are
        // inherited and filled here.
        this.serviceSelectionManager = serviceSelectionManager
        val cartManager = coreComponent.cartManager
        checkNotNull(cartManager)
        this.cartManager = cartManager
        val favoritesManager = coreComponent.favoritesManager
        checkNotNull(favoritesManager)
        this.favoritesManager = favoritesManager
        val applicationScope = coreComponent.applicationScope
        checkNotNull(applicationScope)
        this.applicationScope = applicationScope

        dataPolicyManager = appComponent.consentManager
        val accountManager = coreComponent.accountManager
        checkNotNull(accountManager)
        this.accountManager = accountManager
        val appSolutionPush = coreComponent.appSolutionPush
        checkNotNull(appSolutionPush)
        this.appSolutionPush = appSolutionPush

        // Anything other than a stored true counts as no consent, including a missing key or null
        // prefs.
        if ((dataPolicyManager.appSolutionPush as SynorioInitializer).prefs
                ?.getBoolean("USER_CONSENT", false) != true
        ) {
            // Not cancelable, so the dialog can only be closed through one of its buttons.
            AlertDialog.Builder(this).setTitle(R.string.appinbox_consentpopup_Title)
                .setMessage(R.string.appinbox_consentpopup_Subtitle).setCancelable(false)
                .setPositiveButton(R.string.appinbox_consentpopup_ButtonTitle, null)
                .setNegativeButton(R.string.cancel) { _, _ ->
                    finish()
                }.create().apply {
                    // getButton returns a button only after show(). A listener set this way
                    // replaces the default one, so it closes the dialog itself.
                    show()
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        dismiss()
                        ConsentManager.saveUserConsent(dataPolicyManager, 1)
                        lifecycleScope.launch {
                            // Logged-in users open the inbox through the button Dorsalin returns,
                            // and this activity then finishes. Other users get showAppInbox
                            // instead.
                            if (this@AppInboxActivity.accountManager.loggedIn.value == true) {
                                val button: View? = Dorsalin.getAppInboxButton(
                                    (this@AppInboxActivity.appSolutionPush as SynorioInitializer).context
                                )
                                // When Dorsalin returns no button, nothing is clicked, yet the
                                // activity still finishes on the next line.
                                button?.performClick()
                                finish()
                                return@launch
                            }
                            showAppInbox()
                        }
                    }
                }
        } else {
            // The same routing as after consent is given, except the logged-in branch runs
            // directly rather than in a coroutine.
            if (this.accountManager.loggedIn.value) {
                val button: View? =
                    Dorsalin.getAppInboxButton((this.appSolutionPush as SynorioInitializer).context)
                button?.performClick()
                finish()
            } else {
                lifecycleScope.launch { showAppInbox() }
            }
        }
    }

    /**
     * Shows the inbox of the push SDK's inbox provider in this screen; a message opens its detail.
     */
    private fun showAppInbox() {
        // Falls back to a new SynorioInboxProvider when Dorsalin has none set.
        val provider = Dorsalin.appInboxProvider ?: SynorioInboxProvider()
        val container = findViewById<ViewGroup>(R.id.fragment_container)
        // Tapping an item clears the container and puts that item's detail view, looked up by its
        // id, in place of the list.
        container.addView(provider.getAppInboxListView(this) { item, _ ->
            container.removeAllViews()
            container.addView(provider.getAppInboxDetailView(this, item.id))
        })
    }

    internal companion object {
        const val DEFAULT_VALUE2 = 0
    }
}
