/*
 * Converts a Compose text locale list into an Android platform LocaleList, either wrapped in a
 * LocaleSpan or set on a text paint, keeping the order.
 */
package app.text.locale

import android.os.LocaleList
import android.text.style.LocaleSpan
import androidx.compose.ui.text.intl.AndroidLocale
import androidx.compose.ui.text.intl.LocaleList as TextLocaleList
import androidx.compose.ui.text.platform.AndroidTextPaint

object LocaleHelper {

    fun toLocaleSpan(locales: TextLocaleList): Any {
        // Each platform locale must be an AndroidLocale, or the cast throws ClassCastException.
        val androidLocale = locales.map { (it.platformLocale as AndroidLocale).javaLocale }
            .toTypedArray()
        return LocaleSpan(LocaleList(*androidLocale))
    }

    fun applyTextLocales(textPaint: AndroidTextPaint, locales: TextLocaleList) {
        val androidLocale = locales.map { (it.platformLocale as AndroidLocale).javaLocale }
            .toTypedArray()
        textPaint.textLocales = LocaleList(*androidLocale)
    }
}
