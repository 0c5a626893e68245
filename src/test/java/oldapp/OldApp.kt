package oldapp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import at.billa.international.czech.R
import at.billa.service.activity.LoginActivity
import at.billa.service.activity.SplashActivity
import at.billa.service.webservices.KeyUtils
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The older app under test: its stand-in server on 127.0.0.1 (given to the app as its server setting)
 * and helpers to start screens and wait for their background work.
 */
object OldApp {

    val server: OldAppServer by lazy {
        OldAppServer().also {
            OldAppContent.install(it.backend, it.url())
            System.setProperty(KeyUtils.SERVER_PROPERTY, it.url())
        }
    }

    val backend: OldAppBackend get() = server.backend

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    fun waitUntil(timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            Thread.sleep(20)
        }
    }

    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): ActivityController<T> {
        server
        val controller = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
        return controller.setup()
    }

    /** Opens the login from the splash (route "inapp/login") and sends the e-mail and password typed in. */
    fun login(email: String, password: String): LoginActivity {
        val splash = start(SplashActivity::class.java, Intent().putExtra("route", "inapp/login")).get()
        val login = follow(splash, LoginActivity::class.java).get()
        login.findViewById<EditText>(R.id.activity_login_acet_email).setText(email)
        login.findViewById<EditText>(R.id.activity_login_acet_pw).setText(password)
        login.findViewById<TextView>(R.id.activity_login_tv_btn_send).performClick()
        return login
    }

    /** A new club member logged in through the login screen; returns the member's server account. */
    fun loggedInMember(email: String = "member@shop.test"): OldAppBackend.Account {
        val account = backend.addCustomer(email, "secret1", "Jana", "Dvořáková", "CZ")
        val login = login(email, "secret1")
        waitUntil { login.isFinishing }
        return account
    }

    /** Starts the activity that the given one started last, as the system would. */
    fun <T : Activity> follow(from: Activity, type: Class<T>): ActivityController<T> {
        val next = shadowOf(from).nextStartedActivity
        check(next != null && next.component?.className == type.name) { "expected ${type.simpleName}, got $next" }
        return start(type, next)
    }
}
