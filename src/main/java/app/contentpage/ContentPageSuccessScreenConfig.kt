/*
 * Bundles the category and menu flags with every callback the content success screen needs, so the
 * item renderers receive them together as one value.
 */
package app.contentpage

data class ContentPageSuccessScreenConfig(
    val isCategory: Boolean,
    val shoppingCartEnabled: Boolean,
    val hideMenu: Boolean,
    val onLogout: () -> Unit,
    val updateShoppingListQuantity: (String, Int) -> Unit,
    val updateCartQuantity: (String, Int) -> Unit,
    val voucherUpdate: (String, String) -> Unit,
    val showSnackBar: (String) -> Unit,
    val onServiceBannerServiceClicked: () -> Unit,
    val onServiceBannerTimeslotClicked: () -> Unit,
    val resetCodeVoucherState: () -> Unit,
    val onAddCodeVoucherClicked: (String) -> Unit,
    val onPullRefresh: () -> Unit,
    val onFavoriteClicked: (String, Boolean) -> Unit,
)
