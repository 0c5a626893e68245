// Stand-in for the app's own backend (tests only): the article catalogue held in BackendState.articles,
// searched by text and narrowed by facet terms (brand, category), with each term's count computed from
// the catalogue; an article's details by its sku; the logged-in user's own products (BackendState.purchases), a page at a time, narrowed
// to one category.
package backend

import backend.BackendServer.Reply

/** Facets the search offers: the key an article's JSON holds the value under, and the label shown. */
private val facetLabels = linkedMapOf("brand" to "Brand", "category" to "Category")

private const val PAGE_SIZE = 20

private const val MY_PRODUCTS_PAGE_SIZE = 4

internal fun BackendServer.articleRoutes() {
    routes["POST api/v1/articles/search"] = { call ->
        val words = call.query["query"].orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val page = call.query["page"]?.toIntOrNull() ?: 0
        val chosen = chosenTerms(call)
        val found = state.articles.filter { article ->
            val text = "${article["name"]} ${article["brand"] ?: ""}".lowercase()
            words.all { it in text }
        }
        // An article passes a facet when the facet has no chosen terms or its value is one of them.
        fun passes(article: Map<String, Any?>, except: String?) =
            chosen.all { (key, terms) -> key == except || terms.isEmpty() || article[key] in terms }
        val hits = found.filter { passes(it, null) }
        Reply(200, mapOf(
            "total" to hits.size,
            "hits" to hits.drop(page * PAGE_SIZE).take(PAGE_SIZE).map { article ->
                mapOf(
                    "objectID" to article["sku"],
                    "sku" to article["sku"],
                    "name" to article["name"],
                    "brand" to article["brand"],
                    "price" to (article["price"] as Map<*, *>)["amountText"],
                    "imageUrl" to (article["image"] as Map<*, *>?)?.get("url"),
                )
            },
            "facets" to facetLabels.map { (key, label) ->
                // Counts follow the other facets' choices, so each term tells what choosing it adds.
                val inFacet = found.filter { passes(it, key) }
                val counts = inFacet.mapNotNull { it[key] as String? }.groupingBy { it }.eachCount()
                mapOf(
                    "label" to label,
                    "key" to key,
                    "missing" to inFacet.count { it[key] == null },
                    "total" to inFacet.size,
                    "other" to 0,
                    "multiSelect" to true,
                    "terms" to counts.keys.sorted().map { term ->
                        mapOf("label" to term, "term" to term, "count" to counts[term], "active" to (term in chosen[key].orEmpty()))
                    },
                )
            }.filter { (it["terms"] as List<*>).isNotEmpty() },
        ))
    }
}

internal fun BackendServer.articleDetailRoutes() {
    // An unknown sku is not found.
    routes["GET api/v1/articles/detail"] = { call ->
        val sku = call.query["sku"]
        val article = state.articles.firstOrNull { it["sku"] == sku }
        if (article == null) Reply(404, mapOf("errorMessage" to "No article $sku")) else Reply(200, mapOf("article" to article))
    }
}

internal fun BackendServer.myProductsRoutes() {
    routes["POST api/v1/myproducts"] = { call ->
        val email = call.cookies["sid"]?.let { state.sessions[it] }
        if (email == null) {
            Reply(401, mapOf("errorMessage" to "Not logged in"), mapOf("WWW-Authenticate" to "Cookie realm=\"sid\""))
        } else {
            val page = call.query["page"]?.toIntOrNull() ?: 0
            val mine = state.purchases[email].orEmpty().mapNotNull { sku -> state.articles.firstOrNull { it["sku"] == sku } }
            // Each facet is one option: all products, or those of one category.
            val category = chosenTerms(call).keys.firstOrNull { it != "all" }
            val shown = mine.filter { category == null || it["category"] == category }
            val options = listOf("all" to "All products") + mine.map { it["category"] as String }.distinct().sorted().map { it to it }
            Reply(200, mapOf(
                "title" to "My products",
                "total" to shown.size,
                "displayOptions" to mapOf("showFilters" to true, "articleLayout" to "LIST", "availableSorting" to emptyList<String>()),
                "subcategories" to listOf(mapOf(
                    "name" to "My products",
                    "slug" to "myproducts",
                    "articles" to shown.drop(page * MY_PRODUCTS_PAGE_SIZE).take(MY_PRODUCTS_PAGE_SIZE),
                )),
                "facets" to options.map { (key, label) ->
                    val count = if (key == "all") mine.size else mine.count { it["category"] == key }
                    mapOf("label" to label, "key" to key, "missing" to 0, "total" to count, "other" to 0, "multiSelect" to false, "terms" to emptyList<Any>())
                },
            ))
        }
    }
}

/** The facet terms a request body ({"facets": [{"key", "terms"}]}) chooses, by facet key. */
internal fun chosenTerms(call: BackendServer.Call): Map<String, List<String>> =
    ((if (call.body.isBlank()) null else call.json()["facets"]) as List<*>?).orEmpty().associate { facet ->
        facet as Map<*, *>
        facet["key"] as String to (facet["terms"] as List<*>).map { it as String }
    }

/** The catalogue the stand-in starts with: articles as the app's ArticleDTO reads them, plus their category. */
internal fun articleCatalog(url: String): MutableList<MutableMap<String, Any?>> = mutableListOf(
    articleJson(url, "100001", "Whole milk 3.5 %", "Farma", "Dairy", "24,90 Kč"),
    articleJson(url, "100002", "Semi-skimmed milk 1.5 %", "Farma", "Dairy", "21,90 Kč"),
    articleJson(url, "100003", "Oat milk drink", "Oatly", "Dairy", "49,90 Kč"),
    articleJson(url, "100004", "Milk chocolate", "Orion", "Sweets", "34,90 Kč"),
    articleJson(url, "100005", "Butter 82 %", "Farma", "Dairy", "54,90 Kč"),
    articleJson(url, "100006", "Rye bread", "Penam", "Bakery", "32,90 Kč"),
    articleJson(url, "100007", "Wholegrain rolls", "Penam", "Bakery", "19,90 Kč"),
)

internal fun articleJson(url: String, sku: String, name: String, brand: String, category: String, price: String): MutableMap<String, Any?> =
    mutableMapOf(
        "sku" to sku,
        "name" to name,
        "brand" to brand,
        "category" to category,
        "price" to mapOf("amountText" to price),
        "image" to mapOf("url" to "${url}images/$sku.png", "resizable" to false),
    )
