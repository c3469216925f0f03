// Stand-in for Compose's AndroidComposeView.ViewTreeOwners: the lifecycle owner of the view tree.
package platform

import androidx.lifecycle.LifecycleOwner

class TreeOwners(val lifecycleOwner: LifecycleOwner)
