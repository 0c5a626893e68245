package app.startup

import digitalwallet.DigitalWalletApi
import digitalwallet.DigitalWalletRepositoryImpl
import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Provides the digital wallet API (kind 0) or the digital wallet repository (any other kind).
 */
class ServiceProvider(
    val source: Provider<*>,
    val kind: Int
) : Provider<Any> {
    /**
     * Kind 0 creates DigitalWalletApi from the source's object. Other kinds cast the source's
     * value, which throws ClassCastException on mismatch.
     */
    override fun get(): Any = when (kind) {
        0 -> (source.get() as Retrofit).create(DigitalWalletApi::class.java)
        else -> source.get() as DigitalWalletRepositoryImpl
    }
}
