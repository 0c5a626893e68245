/*
 * Turns one load into a StoreFinderUiModel in three steps. First, the config's filter names become
 * StoreFilterOptions through filterTypes, and each option keeps the enabled flag of an earlier
 * option of the same type. Second, each StoreDTO becomes a Store through toStore. Third, only the
 * stores that pass every enabled option at dateTime are kept, in the order they were loaded.
 */
package storefinder

import app.model.Image
import app.model.StorefinderConfig
import at.billa.international.czech.R
import com.google.android.gms.maps.model.LatLng
import digital.riag.appsolution.models.response.StoreDTO
import store.AmazonLocker
import store.BakedGoods
import store.CouponsAccepted
import store.CreditCardAccepted
import store.Deposit
import store.DepositWithCrates
import store.Efuel
import store.EurosAccepted
import store.Fish
import store.GasBottlesRefill
import store.Meat
import store.NonFood
import store.Open
import store.Parking
import store.Restaurant
import store.Store
import store.StoreFilterOption
import store.StoreOpeningTime
import store.TemporaryClosed
import store.Wlan
import store.closed.TemporaryClosedOpenEnded
import store.closed.TemporaryClosedUntil
import store.closed.TemporaryClosedWithMessage
import storefilter.StoreFilterType
import java.time.LocalDateTime

/**
 * Builds what the store finder shows from one load: the stores, the filters the config offers (a
 * filter keeps the state the user gave it) and the stores that pass every enabled filter.
 */
open class StoresMapper {

    /** The config names a filter by its flag in the stores' filter options; "open" is open now. */
    private val filterTypes: Map<String, Pair<StoreFilterType, Int>> = mapOf(
        "amazonLocker" to (AmazonLocker to R.id.filter_amazonLocker),
        "bakedGoods" to (BakedGoods to R.id.filter_bakedGoods),
        "couponsAccepted" to (CouponsAccepted to R.id.filter_couponsAccepted),
        "creditCardAccepted" to (CreditCardAccepted to R.id.filter_creditCardAccepted),
        "deposit" to (Deposit to R.id.filter_deposit),
        "depositWithCrates" to (DepositWithCrates to R.id.filter_depositWithCrates),
        "eFuel" to (Efuel to R.id.filter_eFuel),
        "euroAccepted" to (EurosAccepted to R.id.filter_euroAccepted),
        "fish" to (Fish to R.id.filter_fish),
        "gasRefill" to (GasBottlesRefill to R.id.filter_gasRefill),
        "meat" to (Meat to R.id.filter_meat),
        "nonFood" to (NonFood to R.id.filter_nonFood),
        "open" to (Open to R.id.filter_open),
        "parking" to (Parking to R.id.filter_parking),
        "restaurant" to (Restaurant to R.id.filter_restaurant),
        "wlan" to (Wlan to R.id.filter_wlan),
    )

    /**
     * filters holds the earlier options; when it is null, or when a type is missing from it, that
     * option starts disabled.
     */
    fun map(
        config: StorefinderConfig,
        stores: List<StoreDTO>,
        filters: List<StoreFilterOption>?,
        dateTime: LocalDateTime,
    ): StoreFinderUiModel {
        // Names missing from filterTypes are dropped without error, options follow the order of
        // config.filters, and a name listed twice gives two options.
        val options = config.filters.mapNotNull { name ->
            filterTypes[name]?.let { (type, menuItemResId) ->
                StoreFilterOption(type, menuItemResId, filters?.firstOrNull { it.storeFilterType == type }?.enabled ?: false)
            }
        }
        val enabled = options.filter { it.enabled }
        // With no enabled option, all() on an empty list is true, so every store is shown.
        // Example: with Parking and Open enabled, a store that has parking but is closed at
        // dateTime is dropped.
        val shown = stores.map(::toStore).filter { store -> enabled.all { it.storeFilterType.matches(store, dateTime) } }
        // options also holds the disabled filters, so every filter the config offers is listed;
        // each StoreUiModel gets false as its second argument.
        return StoreFinderUiModel(shown.map { StoreUiModel(it, false) }, options, config)
    }

    /**
     * position.x becomes the latitude and y the longitude. temporaryClosedDate needs both start
     * and end, otherwise it is null. tempClosedState is set whenever temporaryClosed exists, and
     * any type other than OPEN_ENDED or WITH_MESSAGE maps to TemporaryClosedUntil.
     */
    fun toStore(dto: StoreDTO): Store = Store(
        storeId = dto.storeId,
        position = LatLng(dto.position.x, dto.position.y),
        zip = dto.zip,
        city = dto.city,
        street = dto.street,
        phoneNumber = dto.phoneNumber,
        filterOptions = dto.filterOptions,
        openingTimes = dto.openingTimes?.map { StoreOpeningTime(it.dayOfWeek, it.opens, it.closes) },
        distanceInMeters = dto.distanceInMeters,
        temporaryClosedDate = dto.temporaryClosed?.let { closed ->
            if (closed.start != null && closed.end != null) TemporaryClosed(closed.start, closed.end) else null
        },
        tempClosedState = dto.temporaryClosed?.let { closed ->
            when (closed.type) {
                "OPEN_ENDED" -> TemporaryClosedOpenEnded(closed.message)
                "WITH_MESSAGE" -> TemporaryClosedWithMessage(closed.message)
                else -> TemporaryClosedUntil(closed.message)
            }
        },
        logo = dto.logo?.let { Image(it.url, false, it.description, null, null) },
    )
}
