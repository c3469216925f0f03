// Stands in for Compose's LocaleList (androidx.compose.ui.text.intl): locales in the order given. ui-text 1.7.5 is
// served, but its LocaleList holds its own Locale, which has no AndroidLocale (see Locale.kt).
package androidx.compose.ui.text.intl

class LocaleList(vararg locales: Locale) : List<Locale> by locales.toList()
