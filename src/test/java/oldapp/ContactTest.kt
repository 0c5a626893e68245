/*
 * Loads the home configuration, opens the contact screen by its route and checks the message and
 * phone number shown. It then clicks mail and phone and reads the intents that Robolectric records
 * as the next started activities.
 */
package oldapp

import android.content.Intent
import android.widget.TextView
import at.billa.international.czech.R
import at.billa.service.BillaApplication
import at.billa.service.activity.ContactActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The contact screen shows the contact data and opens mail and phone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BillaApplication::class)
class ContactTest {

    @Test
    fun contactDataWithMailAndPhone() {
        // The contact data come from the home configuration, so it has to be loaded first.
        OldApp.homeLoaded()
        val contact = OldApp.open("inapp/contacts", ContactActivity::class.java)
        assertEquals("We are here for you", contact.findViewById<TextView>(R.id.contact_message).text.toString())
        assertEquals("+420 800 100 200", contact.findViewById<TextView>(R.id.contact_tv_phone).text.toString())

        contact.findViewById<android.view.View>(R.id.contact_btn_email).performClick()
        assertEquals("mailto:service@shop.test", shadowOf(contact).nextStartedActivity.dataString)
        contact.findViewById<android.view.View>(R.id.contact_btn_phone).performClick()
        val call = shadowOf(contact).nextStartedActivity
        // Compares through the URI's scheme-specific part, which comes back decoded, so the spaces
        // in the number match as written.
        assertEquals("tel:+420 800 100 200", call.data!!.schemeSpecificPart.let { "tel:$it" })
        // The phone button uses ACTION_VIEW, not a dial or call action.
        assertEquals(Intent.ACTION_VIEW, call.action)
    }
}
