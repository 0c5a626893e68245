/*
 * Acts on how many Booleans the flow has emitted, not on the values themselves. The counter in
 * index picks the once-a-day precache on the first emission and a purge plus precache on each
 * later one. The counter lives in this instance, so reusing it for a second collection skips the
 * throttled first path.
 */
package contentpage.cache.tasks

import digital.riag.appsolution.contentpage.cache.ContentCacheManager
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ContentCacheFlowCollector(private val manager: ContentCacheManager) : FlowCollector<Boolean> {

    private var index = 0

    override suspend fun emit(value: Boolean) {
        // Post-increment: the first emit reads 0 and leaves 1. After Int.MAX_VALUE emissions the
        // counter wraps negative, and the check below turns that into an exception.
        val currentIndex = index++
        if (currentIndex < 0) {
            throw ArithmeticException("Index overflow has happened")
        }
        // First value: precache at most once a day; every later value drops the cached pages and precaches again.
        when (currentIndex) {
            0 -> {
                manager.dataStore.execute(
                    24.toDuration(DurationUnit.HOURS),
                    "ContentCacheManager_precacheContentPages"
                ) {
                    manager.precacheContentPages()
                }
            }

            else -> {
                Timber.e("cleaning cached content pages")
                manager.okHttpCache.urls().let {
                    while (it.hasNext()) {
                        val key = it.next()
                        // Only URLs containing the content-page API path are removed through the
                        // iterator, so other cached responses stay before the fresh precache.
                        if (key.contains("/api/v2/contentpage")) {
                            it.remove()
                        }
                    }
                }
                manager.precacheContentPages()
            }
        }
    }
}
