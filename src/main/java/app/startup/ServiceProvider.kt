package app.startup

import digitalwallet.DigitalWalletApi
import digitalwallet.DigitalWalletRepositoryImpl

/**
 * Provides the digital wallet API (kind 0) or the digital wallet repository (any other kind).
 */
class ServiceProvider(
    val helper: com.lansano.otpublishers.headless.Internal.Helper.c_2,
    val source: vm.a_2<*>,
    val kind: Int
) : le.b_2<Any> {
    /**
     * Kind 0 creates DigitalWalletApi from the source's object. Other kinds cast the source's
     * value, which throws ClassCastException on mismatch.
     */
    override fun get(): Any = when (kind) {
        0 -> (source.get() as jq.w0_2).b(DigitalWalletApi::class.java)
        else -> source.get() as DigitalWalletRepositoryImpl
    }
}
