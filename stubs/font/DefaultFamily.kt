// Stand-in for Compose's DefaultFontFamily.
package font

object DefaultFamily
