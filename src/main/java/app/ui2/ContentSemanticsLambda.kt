/*
 * Semantics callback for a ContentCard. It builds a deep link intent from the card's link and
 * title and hands it, together with the receiver, to t_2.h. invoke delegates to applySemantics.
 */
package app.ui2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.content.ContentCard
import app.ui.ComposeScreens
import g2.t_2

class ContentSemanticsLambda(val model: ContentCard, val variant: Int) :
    Function1<SemanticsPropertyReceiver, Unit> {
    fun applySemantics(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        // Variant 0 tags the intent with contentPageCategoryCard; every other variant uses
        // contentPageContentCard.
        when (variant) {
            0 -> {
                t_2.h(
                    semanticsPropertyReceiver,
                    ComposeScreens.getDeepLinkIntent("contentPageCategoryCard", model.link, model.title)
                )
            }
            else -> {
                t_2.h(
                    semanticsPropertyReceiver,
                    ComposeScreens.getDeepLinkIntent("contentPageContentCard", model.link, model.title)
                )
            }
        }
    }

    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        applySemantics(semanticsPropertyReceiver)
    }
}
