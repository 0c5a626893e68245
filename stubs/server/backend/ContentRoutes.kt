// Stand-in for the app's own backend (tests only): the CMS pages. Content pages and tab pages are
// kept in memory as lists of modules; a module may depend on the caller's account, so each page is
// built per request from the session's customer (null when logged out).
package backend

import backend.BackendServer.Reply
import java.util.concurrent.ConcurrentHashMap

/** One module of a page, built for the caller's account (null: logged out); null leaves it out. */
typealias Module = (BackendState.Account?) -> Map<String, Any?>?

class ContentState {

    class Page(val title: String, val modules: List<Module>)

    class Tab(val type: String, val title: String, val slug: String? = null, val url: String? = null, val contentSlug: String? = null)

    /** Content pages by codename. */
    val pages = ConcurrentHashMap<String, Page>()

    /** Tab pages by codename. */
    val tabPages = ConcurrentHashMap<String, Pair<String, List<Tab>>>()

    /** Plain web pages (a web tab's page) by name, served at `web?page=name`. */
    val webPages = ConcurrentHashMap<String, String>()

    /** How long the app may keep a page in its HTTP cache. */
    var maxAgeSeconds = 3600

    init {
        pages["account"] = Page(
            "My account",
            listOf(
                { account -> if (account == null) module("AccountWidgetLoggedOut", "link" to link(PROFILE_LINK)) else accountWidget(account) },
                { account -> if (account == null) null else module("LoyaltyCardLoggedIn", "memberNumber" to "M-1001", "cardNumber" to "2900001234567", "binaryCard" to "2900001234567") },
                { account -> if (account == null) null else module("MenuItem", "style" to "DESTRUCTIVEACTION", "text" to "Log out") },
            ),
        )
        pages["home_offers"] = Page(
            "Offers",
            listOf(
                { module("ServiceBanner") },
                { module("Headline", "headline" to "This week's offers", "headlineType" to "PAGE") },
                { module("ContentPageText", "text" to "Fresh every week.") },
            ),
        )
        tabPages["home"] = "Home" to listOf(Tab("CONTENT_PAGE", "Offers", contentSlug = "home_offers"), Tab("CONTENT_PAGE", "Account", contentSlug = "account"))
        tabPages["offers"] = "Offers" to listOf(Tab("CONTENT_PAGE", "Offers", contentSlug = "home_offers"))
        webPages["help"] = "<html><body><h1>Help</h1><p>Call us any day from 8 to 20.</p></body></html>"
    }

    companion object {
        /** The website's profile link, which the app turns into its login while logged out. */
        const val PROFILE_LINK = "https://www.retailco-shop.example/profile"

        fun module(type: String, vararg fields: Pair<String, Any?>): Map<String, Any?> = mapOf("type" to type) + fields

        fun link(url: String, webView: Boolean = false) = mapOf("url" to url, "linkOpeningOption" to if (webView) "WEBVIEW" else "BROWSER")

        fun image(name: String) = mapOf("url" to "images/$name.png", "resizable" to false, "contentDescription" to name)

        fun accountWidget(account: BackendState.Account): Map<String, Any?> = module(
            "AccountWidgetLoggedIn",
            "name" to "${account.customer["firstName"]} ${account.customer["lastName"]}",
            "mail" to account.customer["email"],
        )
    }
}

internal fun BackendServer.contentRoutes() {
    // A content page by codename, built for the caller's session; cacheable for maxAgeSeconds.
    routes["GET api/v2/contentpage"] = { call ->
        val codename = call.query["codename"]
        val page = state.content.pages[codename]
        if (page == null) {
            Reply(404, mapOf("errorMessage" to "No content page $codename"))
        } else {
            val account = call.cookies["sid"]?.let { state.sessions[it] }?.let { state.accounts[it] }
            Reply(
                200,
                mapOf("title" to page.title, "items" to page.modules.mapNotNull { it(account) }),
                mapOf("Cache-Control" to "max-age=${state.content.maxAgeSeconds}"),
            )
        }
    }
    // An article page: the catalogue's articles of the category whose slug (its name in lower case) is asked.
    routes["POST api/v1/articlepage"] = { call ->
        val slug = call.query["slug"]
        val articles = state.articles.filter { (it["category"] as String).lowercase() == slug }
        if (articles.isEmpty()) {
            Reply(404, mapOf("errorMessage" to "No article page $slug"))
        } else {
            val name = articles.first()["category"]
            Reply(200, mapOf(
                "title" to name,
                "total" to articles.size,
                "displayOptions" to mapOf("showFilters" to false, "articleLayout" to "LIST", "availableSorting" to emptyList<String>()),
                "subcategories" to listOf(mapOf("name" to name, "slug" to slug, "articles" to articles)),
                "facets" to emptyList<Any>(),
            ))
        }
    }
    // A plain web page by name.
    routes["GET web"] = { call ->
        state.content.webPages[call.query["page"]]?.let { Reply(200, BackendServer.Page(it)) }
            ?: Reply(404, mapOf("errorMessage" to "No web page ${call.query["page"]}"))
    }
    // A tab page by codename: its title and tabs; cacheable for maxAgeSeconds.
    routes["GET api/v2/tabpage"] = { call ->
        val codename = call.query["codename"]
        val page = state.content.tabPages[codename]
        if (page == null) {
            Reply(404, mapOf("errorMessage" to "No tab page $codename"))
        } else {
            val tabs = page.second.map { mapOf("type" to it.type, "title" to it.title, "slug" to it.slug, "url" to it.url, "contentSlug" to it.contentSlug) }
            Reply(200, mapOf("title" to page.first, "tabs" to tabs), mapOf("Cache-Control" to "max-age=${state.content.maxAgeSeconds}"))
        }
    }
}
