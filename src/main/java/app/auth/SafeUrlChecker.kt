/*
 * Checks whether a URL's host is an allowlisted domain or a subdomain of one. isAllowed parses the
 * URL through resolveUri, then hands the host to hostMatches for each allowlist entry and stops at
 * the first match.
 */
package app.auth

import android.net.Uri
import app.config.WebViewConfigHolder
import time.TimeProvider
import app.config.RandomProvider
import account.AccountManager
import timber.log.Timber

class SafeUrlChecker(
    val config: WebViewConfigHolder,
    private val accountManager: AccountManager,
    private val timeProvider: TimeProvider,
    private val randomProvider: RandomProvider
) {
    private val safeSchemes = listOf("https://", "http://")

    // Prepends the first scheme when the URL starts with none of them.
    fun resolveUri(url: String): Uri {
        for (prefix in safeSchemes) {
            if (url.startsWith(prefix, false)) {
                return Uri.parse(url)
            }
        }
        return Uri.parse(safeSchemes.first() + url)
    }

    fun isAllowed(url: String, allowlist: List<String>): Boolean {
        // A parse failure is logged and leaves uri null, so the URL is rejected; a URL without a
        // host is rejected the same way.
        val uri: Uri? = try {
            resolveUri(url)
        } catch (e: Exception) {
            Timber.e(e, "safe called with exception: ")
            null
        }
        for (domain in allowlist) {
            if (uri != null) {
                val host: String? = uri.getHost()
                if (host != null) {
                    if (hostMatches(host, domain)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    // A host matches a domain when it is that domain or one of its subdomains.
    private fun hostMatches(host: String, domain: String): Boolean {
        if (host.equals(domain, true)) {
            return true
        }
        // For example, example.com gives the suffix .example.com, so shop.example.com matches but
        // badexample.com does not. Both comparisons ignore case, and the length check rejects a
        // lone-dot suffix.
        val suffix = if (domain.startsWith(".")) domain else ".$domain"
        return suffix.length > 1 && host.endsWith(suffix, true)
    }
}
