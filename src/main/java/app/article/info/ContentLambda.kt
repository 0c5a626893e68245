/*
 * Captures every argument of one ArticleInfoContent call so that Compose can replay it as a
 * (Composer, Int) function with identical inputs.
 */
package app.article.info

import androidx.compose.runtime.Composer
import app.article.ui.ArticleInfoState
import app.model.Badges
import app.model.Barcode
import app.util.AppUtils

/** Recomposes [ArticleInfoContent] with the captured arguments. */
internal class ContentLambda(
    private val text: String,
    private val product: Badges,
    private val items: List<Barcode>,
    private val barcode: Barcode,
    private val listener: Boolean,
    private val state: ArticleInfoState,
    private val config: kotlin.jvm.functions.Function1<
        Badges,
        kotlin.Unit,
        >?,
    private val selected: Boolean?,
    private val flag: Boolean,
    private val onClick: () -> kotlin.Unit,
    private val changed: Int,
) : kotlin.jvm.internal.Lambda<kotlin.Unit>(2), (Composer, Int) -> kotlin.Unit {

    /**
     * The force argument is not used. Bit 0 is set on the stored changed flags before
     * AppUtils.updateChangedFlags sees them, so 6 becomes 7 and 7 stays 7, and the composer comes
     * from the caller.
     */
    override fun invoke(composer: Composer, force: Int) {
        ArticleInfoContent(
            text,
            product,
            items,
            barcode,
            listener,
            state,
            config,
            selected,
            flag,
            onClick,
            composer,
            AppUtils.updateChangedFlags(changed or 1),
        )
    }
}
