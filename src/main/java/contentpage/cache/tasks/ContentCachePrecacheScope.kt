/*
 * Feeds the stored logged-in flow into a new ContentCacheFlowCollector, and suspends for as long
 * as that flow keeps emitting.
 */
package contentpage.cache.tasks

import digital.riag.appsolution.contentpage.cache.ContentCacheManager
import kotlinx.coroutines.CoroutineScope

internal class ContentCachePrecacheScope(
    private val manager: ContentCacheManager
) {
    suspend operator fun CoroutineScope.invoke() {
        manager.preferences.loggedIn.collect(
            ContentCacheFlowCollector(
                manager
            )
        )
    }
}
