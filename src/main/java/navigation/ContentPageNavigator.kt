package navigation

/**
 * An activity whose pages may set its title (MainActivity).
 */
interface ContentPageNavigator
