package voucher

import app.content.ContentPage
import app.contentpage.mapping.ContentPageMapper
import errors.ApiError
import fetch.FetchPolicy
import gj.ContentApi
import result.Failure
import result.Result2
import result.Success

/**
 * Loads the content pages the content page screen shows, from the cache or the network as the
 * policy says, and maps them to the app's model.
 */
class VoucherApi(
    private val contentApi: ContentApi,
    private val mapper: ContentPageMapper,
) {

    suspend fun loadArticleCategories(kind: FetchPolicy) = load("articleCategories", kind)

    suspend fun loadLoyaltyCard(key: String, kind: FetchPolicy) = load(key, kind)

    /**
     * The page for [key] shaped for the user's store and address; [isLoading] (the cart is busy)
     * asks the backend to leave out the page's menu.
     */
    suspend fun loadInfo(
        key: String,
        kind: FetchPolicy,
        storeId: String?,
        academicDegree: String?,
        salutation: String?,
        firstName: String?,
        lastName: String?,
        streetName: String?,
        streetNumber: String?,
        cityName: String?,
        longitude: Double?,
        latitude: Double?,
        note: String?,
        isLoading: Boolean,
    ): Result2<ApiError, ContentPage> = load(key, kind, storeId, streetNumber, cityName, longitude, latitude, isLoading)

    private suspend fun load(
        codename: String,
        kind: FetchPolicy,
        storeId: String? = null,
        houseNumber: String? = null,
        city: String? = null,
        longitude: Double? = null,
        latitude: Double? = null,
        hideMenu: Boolean = false,
    ): Result2<ApiError, ContentPage> =
        when (val result = contentApi.pageContent(
            codename = codename,
            device = DEVICE,
            timeSlotId = null,
            locationId = storeId,
            locationNumber = null,
            zipCode = null,
            city = city,
            houseNumber = houseNumber,
            deliveryStatus = null,
            country = null,
            latitude = latitude,
            longitude = longitude,
            authToken = null,
            hideMenu = hideMenu,
            cacheControl = kind.toString(),
        )) {
            is Success -> Success(mapper.mapContentPage(result.value, false))
            is Failure -> Failure(result.error)
        }

    companion object {
        const val DEVICE = "ANDROID"
    }
}
