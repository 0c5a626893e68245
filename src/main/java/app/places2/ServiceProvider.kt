/*
 * Scoped provider whose type picks what get builds from the dependency provider's object: type 0
 * gives the AddressApi, and any other type gives a Places client.
 */
package app.places2

import android.content.Context
import api.AddressApi
import app.di2.ScopedProvider
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import common.CartComposables
import jq.w0_2
import module.ProviderModule

@Suppress("ProtectedInFinal", "unused", "DEPRECATION")
class ServiceProvider(
    private val module: ProviderModule,
    private val provider: DependencyProvider,
    private val type: Int
) : ScopedProvider {

    override fun get(): Any {
        return when (type) {
            // The AddressApi result from w0_2.b is checked by CartComposables.checkProvided before
            // it is returned.
            0 -> {
                val retrofit = provider.get() as w0_2
                val n = retrofit.b(AddressApi::class.java)
                CartComposables.checkProvided(n)
                n
            }
            else -> {
                val context = provider.get() as Context
                val pp: PlacesClient = Places.createClient(context)
                pp
            }
        }
    }
}
