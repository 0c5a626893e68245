/*
 * Checks the cookies a SidCookieSetter writes into the platform CookieManager when it is passed as
 * the callback of removeAllCookies, the order the web view's login uses. One case gives a sid and
 * expects sid, loggedIn and a consent cookie on each home domain. The other gives none and expects
 * only the consent cookie.
 */
package app.auth2

import android.webkit.CookieManager
import app.config.BasicAuthCredentials
import app.config.WebViewConfig
import app.config.WebViewConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SidCookieSetterTest {

    @Test
    fun writesSidLoggedInAndConsentCookiesForEachWebDomain() {
        val repo = repo(listOf("www.retailco-shop.example", "https://store.promo-games.example/start"))
        val cookieManager = CookieManager.getInstance()
        cookieManager.setCookie("https://www.retailco-shop.example", "stale=1")

        // As the web view's login does: the old cookies go, then the setter writes the new ones.
        cookieManager.removeAllCookies(SidCookieSetter(repo, cookieManager, "sid-1"))

        for (domain in listOf("https://retailco-shop.example", "https://promo-games.example")) {
            val cookies = cookieManager.getCookie(domain).split("; ")
            assertTrue("sid=sid-1" in cookies)
            assertTrue("loggedIn=loggedIn" in cookies)
            assertTrue(cookies.any { it.startsWith("OptanonAlertBoxClosed=") })
        }
        assertNull(cookieManager.getCookie("https://www.retailco-shop.example"))
        // Besides the cookies, the setter leaves the repo marked as logged in.
        assertEquals(true, repo.loggedIn.value)
    }

    @Test
    fun withoutASidOnlyTheConsentCookieIsWritten() {
        val repo = repo(listOf("www.retailco-shop.example"))
        val cookieManager = CookieManager.getInstance()

        cookieManager.removeAllCookies(SidCookieSetter(repo, cookieManager, null))

        val cookies = cookieManager.getCookie("https://.retailco-shop.example").split("; ")
        // Only the cookie names are compared, so the check fails if either sid or loggedIn is
        // present.
        assertEquals(listOf("OptanonAlertBoxClosed"), cookies.map { it.substringBefore('=') })
    }

    private fun repo(homeDomains: List<String>) = WebViewCookieRepo(
        WebViewConfigHolder(WebViewConfig(emptyList(), emptyList(), homeDomains, "/", BasicAuthCredentials("", "")))
    )
}
