/*
 * Defers one of five composables stored behind a single payload field. The Modifier constructor
 * stores the caller's kind, and kinds 0 to 3 cast the payload to Modifier. The String constructor
 * fixes kind 4, so invoke's else branch casts the payload to String. kind therefore picks both the
 * composable and the cast.
 */
package app.article.ui

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.cart.CartComposables
import developer.settings.AppRatingComponents

class ReplayStringLambda private constructor(
    private val kind: Int,
    private val payload: Any,
) {
    constructor(label: String) : this(4, label)

    constructor(modifier: Modifier, kind: Int) : this(kind, modifier)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> CartComposables.CartHeader(payload as Modifier)
            1 -> CartComposables.CartFooter(payload as Modifier)
            2 -> CircularProgressIndicator(modifier = payload as Modifier)
            3 -> CartComposables.CartSummary(payload as Modifier)
            else -> AppRatingComponents.InfoRow(label = payload as String)
        }
    }
}
