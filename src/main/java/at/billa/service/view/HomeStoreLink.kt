/*
 * A clickable card that shows the user's home store address and opens that store's details screen.
 * It inflates its own layout when constructed, and stays inert until setHomeStore supplies a
 * store, fills the address label, makes the card visible and attaches the click handler. A click
 * builds a details fragment for the stored store and hands it to the hosting activity's
 * navigation.
 */
package at.billa.service.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import at.billa.international.czech.R
import at.billa.service.activity.NavigationContainer
import at.billa.service.fragment.store.DetailsStoreFragment
import at.billa.service.importer.store.model.Store
import at.billa.service.utils.ContextExtensionsKt

class HomeStoreLink : ConstraintLayout {

    /**
     * Assigned only in setHomeStore, which is also where the click listener is attached, so a
     * click can only reach navigateToStoreDetails after this is set.
     */
    lateinit var store: Store

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // attachToRoot is true, so the inflated views become direct children of this layout.
        LayoutInflater.from(context).inflate(R.layout.view_home_store_link, this, true)
    }

    fun setHomeStore(homeStore: Store) {
        store = homeStore
        // Formatted as "street, zip city", with the zip code and city separated by a space.
        val address = "${homeStore.street}, ${homeStore.zipCode} ${homeStore.city}"
        findViewById<TextView>(R.id.shopAddressLabel).text = address
        visibility = View.VISIBLE
        setOnClickListener { navigateToStoreDetails() }
    }

    private fun navigateToStoreDetails() {
        val detailsFragment = DetailsStoreFragment.newInstance(store)
        val activity = ContextExtensionsKt.getActivity(context)
        (activity as NavigationContainer).addContent(detailsFragment, true)
    }
}
