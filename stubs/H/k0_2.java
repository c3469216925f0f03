// Stands in for Compose's PersistentCompositionLocalMap (androidx.compose.runtime): composition locals and their values.
package H;

import java.util.HashMap;

public final class k0_2 extends HashMap<Object, Object> {
}
