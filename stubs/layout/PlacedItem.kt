// Stand-in for Compose's Placeable: its offset, and placing it at a packed position on a layer.
package layout

interface PlacedItem {
    val offset: Long
    fun placeAt(position: Long, zIndex: Float, layerBlock: ((Any?) -> Unit)?)
}
