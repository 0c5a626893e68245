/*
 * Serves as one MenuProvider for four screens, chosen by menuKind: 0 for MainActivity, 1 for
 * ArticleFilterFragment, 2 for ShoppingListFragment and any other value for StoreFinderFragment.
 * Inside each branch the untyped target is cast to that screen's class, so a mismatched pair fails
 * with ClassCastException. onCreateMenu builds the menu and onMenuItemSelected handles clicks. For
 * the store finder, both refresh the filter menu from the view model's selection state.
 */
package app.billa

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import at.billa.international.czech.R
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import analytics.Analytics
import analytics.CartArticle
import analytics.ContentParam
import app.articlefilter.ArticleFilterFragment
import shoppinglist.ComposeUtils
import app.flow.Success
import app.flow.ThrowableErrorState
import app.shoppinglist.ShoppingListDialog
import app.shoppinglist.ShoppingListFragment
import storefinder.StoreFinderFragment
import storefinder.StoreFinderUiModel
import digital.riag.appsolution.MainActivity
import timber.log.Timber

class MenuItemHandler(private val target: Any, private val menuKind: Int) : MenuProvider {
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (menuKind) {
            0 -> ComposeUtils.handleMenuItemSelected(target as MainActivity, item)
            1 -> {
                // Only the home button is tracked, as a filter cancel with the current filter
                // parameters. The branch returns false either way, so the click is left
                // unconsumed.
                if (item.itemId == android.R.id.home) {
                    target as ArticleFilterFragment
                    with(ArticleFilterFragment.Companion) {

                        Analytics.trackEvent(
                            CartArticle.CancelFilter,
                            listOf(ContentParam("content", "content:articlelist:filter"), target.buildFilterParams())
                        )
                    }
                }
                false
            }

            2 -> {
                if (item.itemId == R.id.action_shoppinglist) {
                    Analytics.trackView("shoppinglist:actions", "shoppinglist")
                    target as ShoppingListFragment
                    // The isAdded check keeps the same dialog instance from being shown again
                    // while it is already attached.
                    if (!target.shoppingListDialog.value.isAdded) {
                        target.shoppingListDialog.value.show(target.parentFragmentManager, ShoppingListDialog::class.java.name)
                    }
                    return true
                }

                return false
            }

            else -> {
                target as StoreFinderFragment
                if (item.itemId == R.id.action_search) {
                    with(StoreFinderFragment.Companion) {
                        try {
                            // Autocomplete opens as an overlay limited to the configured country's
                            // alpha-2 code and to geocode results, and asks only for the place ID,
                            // name and coordinates.
                            val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
                            // Start the autocomplete Activity.
                            val intent = Autocomplete.IntentBuilder(
                                AutocompleteActivityMode.OVERLAY, fields)
                                .setCountries(listOf(target.config.country.alpha2Code))
                                .setTypesFilter(listOf("geocode"))
                                .build(target.requireContext())

                            // If building the intent throws, neither hasLoaded is set nor the
                            // launch happens.
                            target.viewModel.hasLoaded = true
                            target.mapsAppLauncher.launch(intent)
                        } catch (e: GooglePlayServicesRepairableException) {
                            // Play Services errors are only logged at debug level, so the click
                            // has no visible effect.
                            Timber.d(e)
                        } catch (e: GooglePlayServicesNotAvailableException) {
                            Timber.d(e)
                        }
                    }
                }
                // This refresh runs on every selected item, not only search, and does nothing
                // unless the selection state is a Success holding a StoreFinderUiModel.
                with(StoreFinderFragment.Companion) {
                    // refresh the filter menu from the current state
                    ((target.viewModel.selectionState.value as? Success<*>)?.data as StoreFinderUiModel?)?.let { model ->
                        val hasFilters = model.config.filters.isNotEmpty()
                        val isFilterActive = model.filter.isNotEmpty()
                        // The filter menu is marked active only when filters exist and one is set;
                        // for example, three configured filters with an empty model.filter give
                        // false.
                        target.updateFilterMenu(model.filter, hasFilters && isFilterActive)
                    }
                }
                // Filter items are matched by menu resource ID, and any other item returns false.
                val storeFilterOption = target.stores.firstOrNull { menuItem -> item.itemId == menuItem.menuItemResId }
                if (storeFilterOption != null) {
                    // Toggling first makes enabled follow the new state: an unchecked item becomes
                    // checked and enables its store option. The list is then reassigned to the
                    // view model and the camera moves.
                    item.isChecked = !item.isChecked
                    storeFilterOption.enabled = item.isChecked
                    target.viewModel.stores = target.stores
                    target.viewModel.moveCamera(false)
                    Analytics.trackView("storefinder:filter", "storefinder")
                    true
                } else {
                    false
                }
            }
        }

    }

    override fun onCreateMenu(menu: Menu, inflater: MenuInflater) {
        when (menuKind) {
            0 -> (target as MainActivity).configureMenu(menu)
            1 -> Unit
            2 -> {
                inflater.inflate(R.menu.menu_shoppinglist_action, menu)
            }
            else -> {
                target as StoreFinderFragment
                inflater.inflate(R.menu.storefinder, menu)

                target.optionsMenu = menu

                // Search is hidden while the selection state is a ThrowableErrorState, and the
                // filter menu is set from that state the same way as on click.
                target.setSearchVisible(target.viewModel.selectionState.value !is ThrowableErrorState)

                // update filter menu from the current state
                ((target.viewModel.selectionState.value as? Success<*>)?.data as StoreFinderUiModel?)?.let { result ->
                    val hasFilters = result.config.filters.isNotEmpty()
                    val isFilterActive = result.filter.isNotEmpty()
                    target.updateFilterMenu(result.filter, hasFilters && isFilterActive)
                }
            }
        }

    }
}
