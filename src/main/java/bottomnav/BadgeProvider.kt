package bottomnav

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The counts shown as badges on the bottom navigation and the toolbar: items in the cart and
 * unread inbox messages.
 */
class BadgeProvider {
    val cartCount = MutableStateFlow(0)
    val inboxCount = MutableStateFlow(0)

    fun cartBadge(): StateFlow<Int> = cartCount
    fun inboxBadge(): StateFlow<Int> = inboxCount
}
