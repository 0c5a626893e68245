package connectivity

import android.net.ConnectivityManager
import android.net.Network
import app.flow.NetworkStatusFlow

/**
 * Reports the connectivity changes of the networks NetworkStatusFlow asked for: true when one
 * comes up, false when it is lost.
 */
class NetworkCallbackHandler(
    private val statusFlow: NetworkStatusFlow,
    private val kind: Int,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        statusFlow.networkEvents.tryEmit(true)
    }

    override fun onLost(network: Network) {
        statusFlow.networkEvents.tryEmit(false)
    }
}
