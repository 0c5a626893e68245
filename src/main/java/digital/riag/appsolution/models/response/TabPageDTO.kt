package digital.riag.appsolution.models.response

import tabmodel.TabType

/** A page of tabs as `api/v2/tabpage` sends it; a page without tabs may send an info view instead. */
data class TabPageDTO(
    val title: String,
    val tabs: List<TabDTO>? = null,
    val infoView: InfoViewDTO? = null,
)

/** One tab: an article page (slug), a web page (url) or a content page (contentSlug). */
data class TabDTO(
    val type: TabType,
    val title: String,
    val slug: String? = null,
    val url: String? = null,
    val contentSlug: String? = null,
)
