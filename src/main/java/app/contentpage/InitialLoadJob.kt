/*
 * Collects positions from the shared event channel. When a position equals this fragment's
 * ARG_POSITION argument, it launches ReviewOrderStepHost on the success screen view's own
 * coroutine scope.
 */
package app.contentpage

import app.auth2.OneTrustUiUtils
import app.flow.Channels
import ca.CartComposables
import digital.riag.appsolution.contentpage.presentation.ContentPageSuccessScreenView

suspend fun InitialLoadJob(fragment: ContentPageFragment) {
    val events = Channels.eventChannel
    CartComposables.collectSafely(events) { position ->
        val integer = fragment.arguments?.getInt("ARG_POSITION", 0)
        // A missing key gives 0 through getInt's default, but null arguments make this throw
        // IllegalArgumentException.
        if (integer == null) {
            throw IllegalArgumentException("Extra ARG_POSITION must not be null".toString())
        }
        if (position == integer) {
            val companion = ContentPageFragment.Companion
            val screenView: ContentPageSuccessScreenView = fragment.binding5.successScreenView
            val scope = screenView.coroutineScope
            OneTrustUiUtils.launchWithDispatcher(scope, null, 0) {
                ReviewOrderStepHost(screenView)
            }
        }
    }
}
