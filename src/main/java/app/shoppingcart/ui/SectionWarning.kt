/*
 * List entry wrapping a cart section warning for full-width display.
 */
package app.shoppingcart.ui

import app.model.CartSectionWarning

internal data class SectionWarning(val warning: CartSectionWarning) : CartListItem()
