// Stands in for ComposeUiNode.Companion (androidx.compose.ui.node): b makes a node; c, e, d and f set its modifier,
// measure policy, composition locals and compound key hash.
package m0;

public final class e_2 {
    public static final j b = new j();
    public static final d_2 c = new d_2(0);
    public static final d_2 e = new d_2(1);
    public static final d_2 d = new d_2(2);
    public static final d_2 f = new d_2(3);
}
