/*
 * Chooses composable content by a numeric kind. Kind 0 shows an error message with default padding
 * and a callback that returns Unit. Kind 1 shows the up-arrow image, using the scroll-to-top
 * string as its content description. Any other kind falls through to an empty Analytics action
 * content. The companion holds one shared kind-1 instance.
 */
package app.article.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import components.Analytics
import app.theme.Dimens
import app.auth2.OneTrustUiUtils

class ArticleFloatingContent(private val kind: Int) {
    @Composable
    fun renderContent() {
        when (kind) {
            0 -> OneTrustUiUtils.ErrorMessage(Modifier.padding(Dimens.defaultPadding), ConstantResultLambda.UnitResult)
            1 -> Image(
                painter = painterResource(at.billa.international.czech.R.drawable.ic_arrow_up),
                contentDescription = stringResource(at.billa.international.czech.R.string.ArticleList_ScrollToTop)
            )
            else -> Analytics.ActionContent { }
        }
    }

    companion object {
        val scrollToTopInstance = ArticleFloatingContent(1)
    }
}
