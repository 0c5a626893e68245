package app.flow

/** Loaded data. */
data class Success<out T>(val data: T) : AddressData()
