// Stands in for ComposeUiNode (androidx.compose.ui.node): d is its companion, whose members e_2 holds.
package m0;

public final class f_2 {
    public static final e_2 d = new e_2();
}
