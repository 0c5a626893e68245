/*
 * Hosts screens in a single fragment container under a toolbar and pulls the shared cart,
 * favorites, service-selection and scope objects from the application graph. onCreate injects
 * these first, then inflates the layout, installs the toolbar and starts three collectors. Each
 * collector passes this activity and a kind number to SuspendAction: 0 for cart events, 1 for
 * favorites, 2 for the service type.
 */
package app.flow

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.state.FlowHolder
import at.billa.international.czech.R
import at.billa.international.czech.databinding.ActivityBaseBinding
import cart.CartStateHolder
import cart.ServiceSelectionManager
import app.di.ApplicationGraph
import app.di.ApplicationGraphHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseActivity : AppCompatActivity() {
    /**
     * These four are set only in injectDependencies; reading any of them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serviceSelectionManager: ServiceSelectionManager
    lateinit var cartManager: CartStateHolder
    lateinit var favoritesManager: FlowHolder
    lateinit var applicationScope: CoroutineScope

    fun findFragment(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    fun showFragment(fragment: Fragment, tag: String) {
        // A fragment that is already on screen is left alone, so showing the current one again
        // adds no transaction.
        if (fragment.isVisible) return
        supportFragmentManager.commit { replace(R.id.fragment_container, fragment, tag) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Has to run before the observers below, which read the lateinit managers.
        injectDependencies()

        val binding = ActivityBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toolbar must become the support action bar before setupToolbar runs; otherwise
        // supportActionBar is null and the up arrow is not enabled.
        setSupportActionBar(binding.appBar.toolbar)
        observeCartEvents()
        observeFavoritesEvents()
        setupToolbar(binding.appBar.toolbar)
        observeServiceSelectionEvents()
    }

    private fun injectDependencies() {
        val graph = ApplicationGraphHolder.getInstance(this) as ApplicationGraph
        serviceSelectionManager = graph.serviceSelectionManagerProvider.get() as ServiceSelectionManager
        cartManager = graph.cartManagerProvider.get() as CartStateHolder
        favoritesManager = graph.favoritesManagerProvider.get() as FlowHolder
        applicationScope = graph.applicationScopeProvider.get() as CoroutineScope
    }

    private fun setupToolbar(toolbar: Toolbar) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener {
            onSupportNavigateUp()
        }
    }

    private fun observeCartEvents() {
        // Without repeatOnLifecycle, this collects from creation until destruction, including
        // while the activity is stopped.
        lifecycleScope.launch {
            cartManager.eventChannel.collect(SuspendAction(this@BaseActivity, 0))
        }
    }

    // Runs in the application scope, but only collects while this activity is started
    private fun observeFavoritesEvents() {
        applicationScope.launch {
            // repeatOnLifecycle returns once the activity is destroyed, which ends this job even
            // though applicationScope outlives the activity.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                favoritesManager.events.collect(SuspendAction(this@BaseActivity, 1))
            }
        }
    }

    private fun observeServiceSelectionEvents() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                serviceSelectionManager.serviceType.collect(SuspendAction(this@BaseActivity, 2))
            }
        }
    }
}
