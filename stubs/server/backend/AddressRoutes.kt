// Stand-in for the app's own backend (tests only): the customer's addresses. The address form's configuration
// (fields, choices, patterns), the check that an address lies in the delivery area, geocoding of a location
// and of a suggestion, place autocomplete over a small gazetteer, and saving (create / update) an address of
// the caller's account, each required field checked.
package backend

import backend.BackendServer.Reply
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.cos
import kotlin.math.sqrt

class AddressBookState {

    /** One place the maps service knows: its id, street, number, postal code, city and coordinates. */
    data class Place(val id: String, val street: String, val number: String, val zip: String, val city: String,
                     val lat: Double, val lng: Double)

    val places: MutableList<Place> = mutableListOf(
        Place("p1", "Na Poříčí", "12", "11000", "Praha", 50.0900, 14.4300),
        Place("p2", "Vodičkova", "7", "11000", "Praha", 50.0800, 14.4250),
        Place("p3", "Masarykova", "3", "60200", "Brno", 49.1920, 16.6100),
        Place("p4", "Náměstí Míru", "1", "12000", "Praha", 50.0755, 14.4378),
    )

    /** The delivery area: a circle around its centre, radius in km. */
    var areaCentre = 50.08 to 14.43
    var areaRadiusKm = 30.0

    /** The form's fields as the configuration names them: id, display type, choices, patterns with messages. */
    val fields: MutableList<MutableMap<String, Any?>> = mutableListOf(
        field("SALUTATION", "MANDATORY", choices = listOf("MR" to "Mr.", "MS" to "Ms.")),
        field("ACADEMIC_GRADE", "OPTIONAL", choices = listOf("ING" to "Ing.", "MGR" to "Mgr.", "DR" to "Dr.")),
        field("FIRST_NAME", "MANDATORY", rules = listOf("[\\p{L} .'-]{1,40}" to "Enter your first name")),
        field("LAST_NAME", "MANDATORY", rules = listOf("[\\p{L} .'-]{1,40}" to "Enter your last name")),
        field("PHONE_NUMBER", "MANDATORY", rules = listOf("\\+?[0-9 ]{9,16}" to "Enter a phone number")),
        field("STAIRCASE", "OPTIONAL"),
        field("FLOOR", "OPTIONAL", rules = listOf("-?[0-9]{1,2}" to "Enter the floor as a number")),
        field("DOOR", "OPTIONAL"),
        field("COMPANY_NAME", "OPTIONAL"),
        field("COMPANY_REGISTRATION_NUMBER", "OPTIONAL", rules = listOf("[0-9]{8}" to "Eight digits")),
        field("COMPANY_TAX_NUMBER", "OPTIONAL", rules = listOf("CZ[0-9]{8,10}" to "CZ and 8 to 10 digits")),
        field("NOTE", "OPTIONAL", rules = listOf("(?s).{0,200}" to "At most 200 characters")),
    )

    /** Saved addresses by id, each with the e-mail of its account and whether it was saved in the checkout. */
    val saved = ConcurrentHashMap<Int, MutableMap<String, Any?>>()
    val nextId = AtomicInteger(100)

    fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = (lat2 - lat1) * 111.2
        val dLng = (lng2 - lng1) * 111.2 * cos(Math.toRadians((lat1 + lat2) / 2))
        return sqrt(dLat * dLat + dLng * dLng)
    }

    private companion object {
        fun field(id: String, display: String, choices: List<Pair<String, String>>? = null,
                  rules: List<Pair<String, String>>? = null) = mutableMapOf<String, Any?>(
            "id" to id,
            "displayType" to display,
            "chooser" to choices?.map { (key, value) -> mapOf("key" to key, "value" to value) },
            "validations" to rules?.map { (regex, error) -> mapOf("regex" to regex, "error" to error) },
        )
    }
}

internal fun BackendServer.addressRoutes() {
    val book = state.address
    fun account(call: BackendServer.Call) = call.cookies["sid"]?.let { state.sessions[it] }
    fun geocode(place: AddressBookState.Place) = mapOf(
        "streetName" to place.street, "streetNumber" to place.number, "postalCode" to place.zip,
        "city" to place.city, "country" to "CZE", "coordinates" to mapOf("lat" to place.lat, "lng" to place.lng),
    )

    routes["GET api/v1/address/config"] = { Reply(200, mapOf("configurableFields" to book.fields)) }
    routes["GET api/v1/address/config/refresh"] = { Reply(200, mapOf("configurableFields" to book.fields)) }

    // Inside the delivery area, or refused with an info view telling why.
    routes["POST api/v1/address/validateCoordinates"] = { call ->
        val body = call.json()
        val lat = (body["latitude"] as Number).toDouble()
        val lng = (body["longitude"] as Number).toDouble()
        val (cLat, cLng) = book.areaCentre
        if (book.distanceKm(lat, lng, cLat, cLng) <= book.areaRadiusKm) {
            Reply(200, mapOf("success" to true, "error" to null))
        } else {
            Reply(200, mapOf("success" to false, "error" to mapOf(
                "image" to mapOf("url" to "${url}images/area.png", "resizable" to false),
                "title" to "We don't deliver here yet",
                "subtitle" to "This address is outside our delivery area.",
            )))
        }
    }

    // The known place nearest to the location, when one lies within a kilometre.
    routes["GET api/v1/maps/geocode/location"] = { call ->
        val lat = call.query["latitude"]!!.toDouble()
        val lng = call.query["longitude"]!!.toDouble()
        val nearest = book.places.minByOrNull { book.distanceKm(lat, lng, it.lat, it.lng) }
        if (nearest == null || book.distanceKm(lat, lng, nearest.lat, nearest.lng) > 1.0) {
            Reply(404, mapOf("errorMessage" to "No address found here"))
        } else {
            Reply(200, geocode(nearest))
        }
    }

    // Places whose street, number, postal code or city hold every word of the query.
    routes["GET api/v1/maps/places/autocomplete"] = { call ->
        val words = call.query["q"].orEmpty().lowercase().split(' ').filter { it.isNotBlank() }
        val found = book.places.filter { place ->
            val text = "${place.street} ${place.number} ${place.zip} ${place.city}".lowercase()
            words.isNotEmpty() && words.all { it in text }
        }
        Reply(200, found.map { mapOf("id" to it.id, "primaryPart" to "${it.street} ${it.number}",
            "secondaryPart" to "${it.zip} ${it.city}") })
    }
    routes["GET api/v1/maps/geocode"] = { call ->
        book.places.firstOrNull { it.id == call.query["id"] }?.let { Reply(200, geocode(it)) }
            ?: Reply(404, mapOf("errorMessage" to "Unknown place"))
    }

    // Saves an address of the caller's account: a create gets a new id, an update needs an address of that account
    // (one saved here or one of the customer's saved addresses, which the update then changes).
    fun save(checkout: Boolean, update: Boolean): (BackendServer.Call) -> Reply = { call ->
        val email = account(call)
        val address = call.json().toMutableMap()
        val id = (address["id"] as? Number)?.toInt()
        val customer = email?.let { state.accounts[it]?.customer }
        @Suppress("UNCHECKED_CAST") val listed = (customer?.get("addresses") as List<Map<String, Any?>>?).orEmpty()
        val known = listed.any { (it["id"] as Number).toInt() == id }
        val missing = listOf("street", "houseNumber", "postalCode", "city", "salutation", "firstName", "lastName")
            .filter { (address[it] as? String).isNullOrBlank() }
        when {
            email == null -> Reply(401, mapOf("errorMessage" to "Not logged in"))
            missing.isNotEmpty() -> Reply(400, mapOf("errorMessage" to "Missing ${missing.joinToString()}"))
            update && (id == null || book.saved[id]?.get("account") != email) && !known ->
                Reply(404, mapOf("errorMessage" to "Unknown address"))
            else -> {
                val savedId = if (update) id!! else book.nextId.getAndIncrement()
                address["id"] = savedId
                address["account"] = email
                address["checkout"] = checkout
                book.saved[savedId] = address
                if (update && known) customer!!["addresses"] = listed.map { if ((it["id"] as Number).toInt() == id) it + customerAddress(address) else it }
                Reply(200, mapOf("addressId" to savedId))
            }
        }
    }
    routes["POST api/v1/customer/address"] = save(checkout = false, update = false)
    routes["PUT api/v1/customer/address"] = save(checkout = false, update = true)
    routes["POST api/v1/checkout/address"] = save(checkout = true, update = false)
    routes["PUT api/v1/checkout/address"] = save(checkout = true, update = true)
}

/** An address given as the app sends it (AddressRequestDTO) in the shape of the customer's saved addresses. */
internal fun customerAddress(address: Map<*, *>): Map<String, Any?> = mapOf("salutation" to address["salutation"],
    "firstName" to address["firstName"], "lastName" to address["lastName"], "company" to address["companyName"],
    "streetName" to address["street"], "streetNumber" to address["houseNumber"], "postalCode" to address["postalCode"],
    "city" to address["city"], "country" to address["country"], "mobileNumber" to address["phoneNumber"])
