// Stands in for Compose's Locale (androidx.compose.ui.text.intl): a language tag held as its platform locale. ui-text
// 1.7.5 is served, but it has no AndroidLocale, which the first commit casts the platform locale to.
package androidx.compose.ui.text.intl

class Locale(languageTag: String) {
    val platformLocale: Any = AndroidLocale(java.util.Locale.forLanguageTag(languageTag))
}
