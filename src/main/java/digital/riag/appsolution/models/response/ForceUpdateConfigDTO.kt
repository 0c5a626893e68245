package digital.riag.appsolution.models.response

/** The lowest app versions the backend still serves. */
data class ForceUpdateConfigDTO(
    val minVersionAndroid: Long,
    val minVersionIOS: String,
    val appStoreId: String,
)
