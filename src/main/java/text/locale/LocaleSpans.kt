package text.locale

import B0.e_2
import android.text.style.LocaleSpan
import androidx.compose.ui.text.intl.AndroidLocale
import androidx.compose.ui.text.intl.LocaleList

object LocaleSpans {
    /**
     * Locale order is kept. Each platformLocale must be an AndroidLocale, or the cast throws
     * ClassCastException.
     */
    fun toLocaleSpan(localeList: LocaleList): Any =
        LocaleSpan(android.os.LocaleList(*localeList.map { (it.platformLocale as AndroidLocale).javaLocale }.toTypedArray()))

    fun applyTextLocales(paint: e_2, localeList: LocaleList) {
        paint.setTextLocales(android.os.LocaleList(*localeList.map { (it.platformLocale as AndroidLocale).javaLocale }.toTypedArray()))
    }
}
