/*
 * Converts API country objects into database Country models by copying countryCode, countryName
 * and iseu one by one, keeping the input order. An empty input gives an empty list.
 */
package at.billa.service.importer.vtc.mapper

import at.billa.service.importer.vtc.model.Country
import at.service.rewe.bizapi.model.Country as BizApiCountry

fun mapToDBModel(list: List<BizApiCountry>) : List<Country> {
    val converted = mutableListOf<Country>()
    list.forEach {
        val newCountry = Country()
        newCountry.countryCode = it.countryCode
        newCountry.countryName = it.countryName
        newCountry.iseu = it.iseu
        converted.add(newCountry)
    }
    return converted
}
