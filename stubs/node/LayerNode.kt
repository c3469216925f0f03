// Stand-in for Compose's graphics-layer modifier node: the layer block its content is placed with.
package node

class LayerNode(val layerBlock: (Any?) -> Unit)
