package analytics

/** An analytics parameter naming the content a screen shows. */
data class ContentParam(val key: String, val value: String)
