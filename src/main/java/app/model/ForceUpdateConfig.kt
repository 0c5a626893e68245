/*
 * Holds per-platform minimum versions, Android as a number and iOS as text, plus a store id.
 */
package app.model

data class ForceUpdateConfig(
    val minVersionAndroid: Long,
    val minVersionIOS: String,
    val appStoreId: String
)
