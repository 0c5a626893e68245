/*
 * Picks text colors from AppTheme for Compose. The price and cart-item helpers choose discount or
 * loyalty colors from the data, and colorFor maps each TextColorType to a palette entry. They are
 * @Composable, so they run only inside composition.
 */
package app.theme

import androidx.compose.runtime.Composable
import app.model.ArticlePrice
import app.model.CartItem
import app.model.TextColorType
import l1.t_2

@Composable
fun fieldTextColor(price: ArticlePrice) = if (!price.crossed.isNullOrEmpty() || price.discountPercent != null) {
    AppTheme.colors.discount
} else {
    AppTheme.colors.material.f()
}

@Composable
fun stateColor(item: CartItem) = if (item.product.price.loyalty?.showAsMainPrice == true) {
    AppTheme.colors.loyalty
} else if (item.isDiscountedPrice) {
    AppTheme.colors.discount
} else {
    AppTheme.colors.material.f()
}

@Composable
fun colorFor(type: TextColorType?, pressed: Boolean = false) = when (type) {
    // The pressed flag matters only when type is null; every other type ignores it.
    null -> if (pressed) {
        t_2.i
    } else {
        AppTheme.colors.material.f()
    }

    TextColorType.PRIMARY -> AppTheme.colors.material.g()
    TextColorType.PRIMARY_VARIANT -> AppTheme.colors.material.d()
    TextColorType.SECONDARY -> AppTheme.colors.material.h()
    TextColorType.SECONDARY_VARIANT -> AppTheme.colors.material.i()
    TextColorType.BACKGROUND -> AppTheme.colors.material.e()
    TextColorType.SURFACE -> AppTheme.colors.material.j()
    TextColorType.ACCENT -> AppTheme.colors.accent
    TextColorType.ACCENT_LIGHT -> AppTheme.colors.accentLight
    TextColorType.ACCENT_DARK -> AppTheme.colors.accentDark
    TextColorType.LOYALTY -> AppTheme.colors.loyalty
    TextColorType.SUCCESS -> AppTheme.colors.success
    TextColorType.WARNING -> AppTheme.colors.warning
    TextColorType.DISCOUNT -> AppTheme.colors.discount
    TextColorType.ERROR -> AppTheme.colors.material.a()
    TextColorType.ON_PRIMARY -> AppTheme.colors.material.c()
    TextColorType.ON_SECONDARY -> AppTheme.colors.material.k()
    TextColorType.ON_BACKGROUND -> AppTheme.colors.material.f()
    TextColorType.BLACK -> AppTheme.colors.black
    TextColorType.DARK_GREY -> AppTheme.colors.darkGrey
    TextColorType.GREY -> AppTheme.colors.grey
    TextColorType.LIGHT_GREY -> AppTheme.colors.lightGrey
    TextColorType.PALE_GREY -> AppTheme.colors.paleGrey
    TextColorType.WHITE -> AppTheme.colors.white
    TextColorType.ON_SURFACE -> AppTheme.colors.material.b()
    TextColorType.ON_ERROR -> AppTheme.colors.material.l.value
}
