/*
 * Builds the ApplicationComponent: it loads the places settings from the context into a new
 * ClientBuilder and passes its module and fallback module on with them.
 */
package app.places2

import android.content.Context
import builder.ClientBuilder
import app.di.ClusterAlgorithmBase
import module.ProviderModule
import places.PlacesHelper

internal object ServiceFactory : ClusterAlgorithmBase() {
    override fun create(context: Context): Any {
        val builder = ClientBuilder()
        val settings = PlacesHelper.loadSettings(context)
        builder.settings = settings
        // A null module or fallback module is replaced by a new ProviderModule, so both can be
        // non-null asserted below.
        if (builder.module == null) {
            builder.module = ProviderModule()
        }
        if (builder.fallbackModule == null) {
            builder.fallbackModule = ProviderModule()
        }
        return ApplicationComponent(builder.module!!, builder.fallbackModule!!, settings)
    }
}
