/*
 * Defines a top-level append helper that enlarges or shrinks appended text, compiled into a class
 * named CampaignDetailFragmentKt.
 */
@file:JvmName("CampaignDetailFragmentKt")

package at.billa.service.fragment.campaign

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.TextView

fun append(textView: TextView, string: String, proportion: Float):TextView {
    if (string.isEmpty()) {
        return textView
    }

    val spannable = SpannableString(string)

    // Only the appended piece is scaled; for example, 0.5f draws it at half the view's text size.
    spannable.setSpan(
        RelativeSizeSpan(proportion),
        0,
        spannable.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    textView.append(spannable)
    return textView
}
