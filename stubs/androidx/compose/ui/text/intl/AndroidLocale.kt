// Stands in for Compose's AndroidLocale (internal in androidx.compose.ui.text.intl): the platform locale on Android.
package androidx.compose.ui.text.intl

class AndroidLocale(val javaLocale: java.util.Locale)
