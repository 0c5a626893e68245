/*
 * Exposes cellular and Wi-Fi connectivity changes as a hot flow. Construction registers a
 * NetworkCallbackHandler that is given this object, and collecting this flow simply collects
 * networkEvents, which never completes.
 */
package app.flow

import android.app.Application
import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.NetworkRequest
import connectivity.NetworkCallbackHandler
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

class NetworkStatusFlow(context: Application) : Flow<Any?> {
    /**
     * replay = 1 hands each new collector the latest status at once; with no extra buffer, emits
     * never suspend and the oldest value is dropped.
     */
    val networkEvents = MutableSharedFlow<Any?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        val networkCallback: ConnectivityManager.NetworkCallback = NetworkCallbackHandler(this, 2)

        // A request that lists two transports matches a network carrying either one.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(TRANSPORT_CELLULAR)
            .addTransportType(TRANSPORT_WIFI)
            .build()

        val connectivityManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        networkEvents.collect(collector)
    }
}
