// Stand-in for Compose's GenericFontFamily: a platform family by name, such as "serif".
package font

class GenericFamily(val name: String)
