package dordatia

/**
 * The values a feature flag can hold; a flag with no stored value reads as GATEWAY.
 */
enum class DeliveryMode { DIRECT, GATEWAY, CLICK_AND_COLLECT }
