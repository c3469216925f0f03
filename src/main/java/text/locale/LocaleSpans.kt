/*
 * Converts a Compose LocaleList, in order, into a platform android.os.LocaleList, either wrapped
 * in a LocaleSpan or set on a paint.
 */
package text.locale

import android.text.style.LocaleSpan
import androidx.compose.ui.text.intl.AndroidLocale
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.platform.AndroidTextPaint

object LocaleSpans {
    /**
     * Each entry must be backed by an AndroidLocale; any other platform locale throws
     * ClassCastException.
     */
    fun toLocaleSpan(localeList: LocaleList): Any =
        LocaleSpan(android.os.LocaleList(*localeList.map { (it.platformLocale as AndroidLocale).javaLocale }.toTypedArray()))

    fun applyTextLocales(paint: AndroidTextPaint, localeList: LocaleList) {
        paint.setTextLocales(android.os.LocaleList(*localeList.map { (it.platformLocale as AndroidLocale).javaLocale }.toTypedArray()))
    }
}
