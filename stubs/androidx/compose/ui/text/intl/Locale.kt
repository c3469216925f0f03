// Stands in for Compose's Locale (androidx.compose.ui.text.intl; Compose is not served): a language tag held as its
// platform locale.
package androidx.compose.ui.text.intl

class Locale(languageTag: String) {
    val platformLocale: Any = AndroidLocale(java.util.Locale.forLanguageTag(languageTag))
}
