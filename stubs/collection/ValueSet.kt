// Stand-in for Compose's IdentityArraySet: the set of values a composition saw written.
package collection

class ValueSet : HashSet<Any?>()
