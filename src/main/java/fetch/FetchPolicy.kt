package fetch

import okhttp3.CacheControl

/**
 * Where a request is answered from: the OkHttp cache only (CACHE_FIRST, a miss fails) or the
 * network (NETWORK_ONLY, whose answer refreshes the cache). toString is the Cache-Control header.
 */
enum class FetchPolicy(private val cacheControl: CacheControl) {
    CACHE_FIRST(CacheControl.FORCE_CACHE),
    NETWORK_ONLY(CacheControl.FORCE_NETWORK);

    override fun toString() = cacheControl.toString()
}
