/*
 * Converts dp to pixels with the system display density and truncates, so 3 dp at density 2.625
 * gives 7 px.
 */
package common

import android.content.Context
import android.content.res.Resources
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** This many dp in pixels of the screen. */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Resolves a colour resource through ContextCompat against the given context.
 */
@ColorInt
fun getColorCompat(context: Context, @ColorRes color: Int): Int = ContextCompat.getColor(context, color)
