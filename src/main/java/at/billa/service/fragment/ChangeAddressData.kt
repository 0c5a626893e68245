/*
 * Binds the first billing address of a Customer to street, zip and city fields and a country
 * spinner, and writes edited values back. showUserData must run before collectUserData, since it
 * stores the customer that collectUserData edits and returns. The spinner's tag holds the Country
 * list, and the selected spinner position is used directly as an index into that list.
 */
package at.billa.service.fragment

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import at.billa.international.czech.R
import at.billa.service.importer.vtc.model.Country
import at.service.rewe.bizapi.model.Customer

class ChangeAddressData(view: View) {
    private var customer: Customer? = null
    private val streetTV: TextView = view.findViewById(R.id.order_edit_street)
    private val zipTV: TextView = view.findViewById(R.id.order_edit_zip)
    private val cityTV: TextView = view.findViewById(R.id.order_edit_city)
    private val country: Spinner = view.findViewById(R.id.order_edit_country)

    fun showUserData(customer: Customer) {
        this.customer = customer
        // get(0) throws if the list exists but is empty.
        val address = customer.billingAddresses?.get(0)

        if (address != null) {
            streetTV.text = address.street
            zipTV.text = address.zip
            cityTV.text = address.city

            // "na" marks an empty address field
            if (address.street.equals("na")) streetTV.text = ""
            if (address.zip.equals("na")) zipTV.text = ""
            if (address.city.equals("na")) cityTV.text = ""

            // Stays -1 when no country code matches the address.
            var position = -1
            for (idx in (country.tag as ArrayList<Country>).indices)
                if ((country.tag as ArrayList<Country>)[idx].countryCode == address.country) {
                    position = idx
                    break
                }

            country.setSelection(position)
        }
    }

    fun collectUserData(): Customer? {
        val customer = this.customer
        // The address is taken out here and put back at index 0 below after editing, so the list
        // keeps its order.
        val address =
            customer?.billingAddresses?.removeAt(0)
        if (address != null) {
            val street = streetTV.asString()
            val zip = zipTV.asString()
            val city = cityTV.asString()

            // Blank fields are stored as "na", reversing the mapping done in showUserData.
            address.street = if (street == "") "na" else street
            address.zip = if (zip == "") "na" else zip
            address.city = if (city == "") "na" else city
            address.country = (country.tag as ArrayList<Country>)[country.selectedItemPosition].countryCode
        }

        this.customer?.billingAddresses?.add(0, address)

        return this.customer
    }
}
