/*
 * Binds a customer's profile and first billing address to the edit-form views, then reads the
 * edited values back into that same customer object. showUserData must run first. It stores the
 * customer and fills the fields, showing placeholder values ("na", "???" and the year-2999
 * birthdate) as empty text. It also wires the salutation, birthdate and help listeners.
 * collectUserData then writes the view contents into the stored customer and its first billing
 * address, turning empty fields back into those placeholders. Both methods expect the country
 * spinner's tag to hold a list of Country objects in the same order as the spinner items, and
 * index into it by position.
 */
package at.billa.service.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.billa.international.czech.R
import at.billa.service.config.Config
import at.billa.service.importer.vtc.model.Country
import at.billa.service.model.AccountData
import at.billa.service.utils.day
import at.billa.service.utils.month
import at.billa.service.utils.year
import at.service.rewe.bizapi.model.Address
import at.service.rewe.bizapi.model.Customer
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

class ChangeUserData(view: View) {

    val salutation: TextView = view.findViewById(R.id.account_edit_salutation)
    private val firstNameTV: TextView = view.findViewById(R.id.account_edit_firstname)
    private val lastNameTV: TextView = view.findViewById(R.id.account_edit_lastname)
    val birthDateTV: TextView = view.findViewById(R.id.account_edit_birthdate)
    private val birthdayInfoImageButton: ImageView = view.findViewById(R.id.birthdate_help_text)
    private val emailTV: TextView = view.findViewById(R.id.account_edit_email)
    private val streetTV: TextView = view.findViewById(R.id.account_edit_street)
    private val zipTV: TextView = view.findViewById(R.id.account_edit_zip)
    private val cityTV: TextView = view.findViewById(R.id.account_edit_city)
    private val country: Spinner = view.findViewById(R.id.account_edit_country)
    private val phone: TextView = view.findViewById(R.id.account_edit_phone)
    /**
     * Set by showUserData, so collectUserData returns null until showUserData has been called.
     */
    private var customer: Customer? = null
    /**
     * The same medium-style, locale-dependent format both displays the birthdate and parses it
     * back in collectUserData, so the text written here must stay parseable by it.
     */
    val formatter: DateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    fun showUserData(customer: Customer) {
        this.customer = customer
        salutation.text = when (customer.gender) {
            Customer.GenderEnum.MALE -> salutation.context.getString(R.string.account_salutation_male)
            Customer.GenderEnum.FEMALE -> salutation.context.getString(R.string.account_salutation_female)
            else -> salutation.context.getString(R.string.account_salutation_unspecified)
        }

        // The dialog writes these array entries into the field, while collectUserData compares the
        // text with the male and female strings. An entry that differs from both is saved as
        // FAMILY.
        val items = salutation.context.resources.getStringArray(R.array.salutations)

        salutation.setOnClickListener {
            AlertDialog.Builder(it.context).apply {
                setItems(items) { _, i ->
                    salutation.text = items[i]
                }
            }.create().show()
        }
        firstNameTV.text = customer.firstname
        lastNameTV.text = customer.surname
        // If the placeholder check or the formatting throws, the exception is only printed and the
        // field keeps its previous text.
        try {
            if(isKUDABirthdatePlayceholder(customer.birthdate)) {
                birthDateTV.text = ""
            } else {
                birthDateTV.text = formatter.format(customer.birthdate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        emailTV.text = (customer.email)
        // Only the first billing address is shown. A null address list leaves the address fields
        // and phone untouched.
        val address = customer.billingAddresses?.get(0)
        address?.let {
            streetTV.text = (address.street)
            zipTV.text = (address.zip)
            cityTV.text = (address.city)
            // "na" is stored for empty address fields
            if (address.street.equals("na")) {
                streetTV.text = ""
            }
            if (address.zip.equals("na")) {
                zipTV.text = ""
            }
            if (address.city.equals("na")) {
                cityTV.text = ""
            }
            // Selects the spinner position whose Country code equals the address country. If none
            // matches, indexOfFirst yields -1.
            country.setSelection((country.tag as ArrayList<Country>)
                    .indexOfFirst { it.countryCode == address.country })
            phone.text = address.telephoneNumber
            // A stored "???" means no phone number, so the field is shown empty; collectUserData
            // writes "???" back when the field is empty.
            if(address.telephoneNumber == "???") {
                phone.text = ""
            }
        }

        // Opens a help dialog whose text is the configured birthdate text (or the default hint)
        // followed by the contact phone number, with that number made tappable.
        birthdayInfoImageButton.setOnClickListener {

            val config = Config(it.context)
            val contact = config.contactData
            val accountData: AccountData = config.accountData
            val birthdateTextFromConfig = accountData.birthDateText ?: it.context.getString(R.string.account_change_birthday_hint)
            val phoneNumber = contact.phoneNumber
            val birthdateTextView = View.inflate(it.context,R.layout.birthdate_alertdialog_view,null)

            val firstHotText = birthdateTextFromConfig
            val secondHotText = phoneNumber
            val builder = SpannableStringBuilder()
            builder.append(firstHotText)
            builder.append(secondHotText)
            // The span covers only the appended number. For example, with 20 characters of hint
            // text and a 10-character number, it spans offsets 20 to 30.
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val phoneCallIntent = Intent(Intent.ACTION_DIAL)
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(widget.context)
                    val bundle = Bundle().apply {
                        putString("phone_number", contact.phoneNumber)
                    }
                    firebaseAnalytics.logEvent("phone_call", bundle)
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    phoneCallIntent.data = Uri.parse("tel:$phoneNumber")
                    it.context.startActivity(phoneCallIntent)
                }
            }, builder.length - secondHotText.length, builder.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            with(birthdateTextView.findViewById<TextView>(R.id.birthdate_info_textview)){
                text = builder
                movementMethod = LinkMovementMethod.getInstance()
            }

            AlertDialog.Builder(it.context).apply {
                setView(birthdateTextView)
                setNeutralButton("ok",null)
                // Logs the same "phone_call" event and opens the same dial intent as the tappable
                // number.
                setPositiveButton("call"){ _, _ ->
                    val phoneCallIntent = Intent(Intent.ACTION_DIAL)
                    val firebaseAnalytics = FirebaseAnalytics.getInstance(it.context)
                    val bundle = Bundle().apply {
                        putString("phone_number", contact.phoneNumber)
                    }
                    firebaseAnalytics.logEvent("phone_call", bundle)
                    phoneCallIntent.data = Uri.parse("tel:$phoneNumber")
                    it.context.startActivity(phoneCallIntent)
                }
                show()
            }
        }

        birthDateTV.setOnClickListener { onDateFieldTappes ->
            val now = Calendar.getInstance()
            // The picker starts at the stored birthdate, or at today when the birthdate is missing
            // or the placeholder. It reads the property, so it uses whichever customer is stored
            // at click time.
            customer?.let {
                if(it.birthdate != null && !isKUDABirthdatePlayceholder(it.birthdate)) {
                    now.time = it.birthdate
                }
            }

            // The chosen date only goes into the text field; collectUserData parses it from there.
            // The picker's month is zero-based like Calendar.MONTH, so picking 5 March 1990 passes
            // month 2.
            DatePickerDialog(onDateFieldTappes.context, DatePickerDialog.OnDateSetListener { _, year: Int, month: Int, day: Int ->

                val calendar = Calendar.getInstance().apply {
                    set(Calendar.YEAR,year)
                    set(Calendar.MONTH,month)
                    set(Calendar.DAY_OF_MONTH,day)
                }

                birthDateTV.text = formatter.format(calendar.time)

             },
                now.year(), now.month(), now.day()).show()

        }

        // A real birthdate locks the field and shows the help icon. Otherwise the field stays
        // editable and the icon is hidden.
        if(customer.birthdate != null && !isKUDABirthdatePlayceholder(customer.birthdate)) {
            birthDateTV.isEnabled = false
            birthdayInfoImageButton.visibility = View.VISIBLE
        } else {
            birthDateTV.isEnabled = true
            birthdayInfoImageButton.visibility = View.GONE
        }
    }

    // The year 2999 marks a placeholder birthdate
    internal fun isKUDABirthdatePlayceholder(dateTimeStamp: Date): Boolean {
        // The year is read in the default time zone.
        val calendar = Calendar.getInstance().apply { time = dateTimeStamp }
        val year = calendar.get(Calendar.YEAR)

        return year == 2999
    }

    /**
     * Copies the form back into the stored customer and its first billing address, and returns
     * that same mutated object rather than a new one.
     */
    fun collectUserData(): Customer? {
        // Removes the first address so it can be edited and then reinserted at index 0, which
        // keeps it first in the list.
        val address: Address? = customer?.billingAddresses?.removeAt(0)
        val phoneText = phone.asString().ifEmpty { "???" }
        address?.apply {
            val male = this@ChangeUserData.salutation.context.getString(R.string.account_salutation_male)
            val female = this@ChangeUserData.salutation.context.getString(R.string.account_salutation_female)
            val selectedSalutation = this@ChangeUserData.salutation.text.toString()
            // Address gender follows the same rule as the customer gender below: text equal to the
            // male or female string maps to that value, and anything else maps to FAMILY.
            gender =
                    when (selectedSalutation) {
                        male -> Address.GenderEnum.MALE
                        female -> Address.GenderEnum.FEMALE
                        else -> Address.GenderEnum.FAMILY
                    }
            var street = streetTV.asString()
            var zip = zipTV.asString()
            var city = cityTV.asString()
            // Empty fields are stored as "na", the value showUserData turns back into empty text.
            street = if (street == "") "na" else street
            zip = if (zip == "") "na" else zip
            city = if (city == "") "na" else city

            this.street = street
            this.zip = zip
            this.city = city
            // The spinner's selected position indexes the Country list in its tag, so that list
            // must match the spinner items.
            this.country = (this@ChangeUserData.country.tag as ArrayList<Country>)[this@ChangeUserData.country.selectedItemPosition].countryCode
            this.telephoneNumber = phoneText
            // Both the telephone and mobile numbers receive the same field value.
            this.mobileNumber = phoneText
            this.firstname = firstNameTV.asString()
            this.surname = lastNameTV.asString()
        }

        val male = salutation.context.getString(R.string.account_salutation_male)
        val female = salutation.context.getString(R.string.account_salutation_female)

        customer?.apply {
            val selectedSalutation = salutation.text.toString()
            gender =
                    when (selectedSalutation) {
                        male -> Customer.GenderEnum.MALE
                        female -> Customer.GenderEnum.FEMALE
                        else -> Customer.GenderEnum.FAMILY
                    }
            firstname = firstNameTV.asString()
            surname = lastNameTV.asString()
            // If the text cannot be parsed, for example when it is empty because no date was
            // picked, the exception is only printed and the previous birthdate stays.
            try {
                birthdate = formatter.parse(birthDateTV.asString())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            email = emailTV.asString()
        }

        // Puts the edited address back at the front, restoring the list order from before
        // removeAt.
        customer?.billingAddresses?.add(0, address)
        return customer
    }
}
