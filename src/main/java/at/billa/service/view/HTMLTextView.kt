/*
 * A text view that takes its XML android:text value and shows it rendered from HTML in compact
 * mode, so markup in layout strings appears as styled text.
 */
package at.billa.service.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

class HTMLTextView : AppCompatTextView{

    @SuppressLint("CustomViewStyleable")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        // Only android.R.attr.text was requested, so index 0 of the typed array holds that
        // attribute.
        text = HtmlCompat.fromHtml(array.getText(0).toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)
        // Returns the typed array to the system; it must not be read after this.
        array.recycle()
    }
}
