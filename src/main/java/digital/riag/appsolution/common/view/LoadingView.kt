/*
 * FrameLayout that inflates view_loading into itself and paints the theme's colorBackground behind
 * it; it has no state or methods beyond construction.
 */
package digital.riag.appsolution.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import at.billa.international.czech.R
import shoppinglist.colorAttribute

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs, 0) {

    init {
        View.inflate(context, R.layout.view_loading, this)
        setBackgroundColor(
            context.colorAttribute(
                android.R.attr.colorBackground,
            ),
        )
    }
}
