package navigation

/**
 * An activity whose pages may set its title (MainActivity).
 */
interface ContentPageNavigator {
    /** Keeps [title] as the title of the page [configString] ("contentpage:offers", "tabpage:home"). */
    fun updateTitle(configString: String, title: String)
}
