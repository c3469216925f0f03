// Stands in for Compose's LocaleList (androidx.compose.ui.text.intl; Compose is not served): locales in the order given.
package androidx.compose.ui.text.intl

class LocaleList(vararg locales: Locale) : List<Locale> by locales.toList()
