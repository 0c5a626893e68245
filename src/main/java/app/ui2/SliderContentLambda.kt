/*
 * Composable content that shows a SliderSection's articles as an ArticlesSection with the slider
 * layout, passing on the stored callbacks and the helpLine1 flag.
 */
package app.ui2

import app.articles2.DisplayOptions
import app.articles2.LayoutType
import app.content.SliderSection
import app.article.ui.ArticleListOptions
import app.article.ui.ArticleListState
import t0.n_2
import app.util.ArticleSections

class SliderContentLambda(val labelAnimatable: SliderSection, val onBack: kotlin.Function2<n_2?, Int, kotlin.Unit>, val conversionText: kotlin.Function2<n_2?, Int, kotlin.Unit>, val invalid: kotlin.Function1<Any?, kotlin.Unit>, val helpIntent: kotlin.Function2<n_2?, Int, kotlin.Unit>, val helpLine1: Boolean) : Function2<n_2?, Int, kotlin.Unit> {
    override fun invoke(composer: n_2?, flags: Int) {
        // When the flags masked with 0xb equal 2 and the composer's D() returns true, R() is
        // called and the section is not built.
        if ((flags and 0xb) == 2 && (composer as t0.r_2).D()) {
            composer.R()
        } else {
            // The list state wraps labelAnimatable.articles, with an empty second list. The
            // options carry the section's link together with onBack, conversionText, invalid and
            // helpIntent, placed between shared default handlers.
            ArticleSections.ArticlesSection(g2.l_2.a(f1.m_2.b, false, ArticleLambdas.semanticsBlock), ArticleListState(hf.IndexedLambda(labelAnimatable.articles, 29), emptyList()), ArticleListOptions(0, DisplayOptions(LayoutType.SLIDER, 11), labelAnimatable.link, onBack, conversionText, ArticleLambdas.defaultCallback, invalid, ArticleCallbacks.defaultHandler, null, helpIntent, 257), helpLine1, composer, 576, 0)
        }
    }
}
