// Stands in for Compose's ComposerImpl (internal in androidx.compose.runtime): a composer that records what a composable
// emits. Its slots keep remembered values from one composition to the next; nodes go through its applier (d_2).
package H;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import m0.LayoutNode;

public class o_2 {
    /** The applier nodes are emitted through. */
    public final Object a;
    /** True while composing for the first time (inserting), false when recomposing. */
    public boolean L = true;
    /** The compound key hash of the current group. */
    public int M;

    private final k0_2 locals;
    private final ArrayDeque<Integer> groups = new ArrayDeque<>();
    private final List<Object> slots = new ArrayList<>();
    private int slot;

    public o_2(Object applier, k0_2 locals) {
        this.a = applier;
        this.locals = locals;
    }

    /** Starts a recomposition: slots are read back from the start. */
    public void startRecompose() {
        L = false;
        slot = 0;
    }

    /** Whether the current group can be skipped: nothing is inserted and no value is invalidated here. */
    public boolean z() {
        return !L;
    }

    /** Skips the rest of the current group, keeping what it emitted before. */
    public void M() {
        slot = slots.size();
    }

    /** Opens a replaceable group. */
    public void Q(int key) {
        groups.push(key);
    }

    /** Closes the innermost node (true) or group (false). */
    public void s(boolean node) {
        if (node) {
            ((d_2) a).up();
        } else {
            groups.pop();
        }
    }

    public k0_2 o() {
        return locals;
    }

    /** The value of a composition local. */
    public Object l(Object local) {
        return locals.get(local);
    }

    /** Starts a node that may be reused. */
    public void S() {
    }

    /** Creates the node while inserting, and keeps it in a slot for later compositions. */
    public void n(Function0 factory) {
        LayoutNode node = (LayoutNode) factory.invoke();
        ((d_2) a).insert(node);
        ((d_2) a).down(node);
        b0(node);
    }

    /** Reuses the node kept in its slot when recomposing; its content is emitted anew. */
    public void e0() {
        LayoutNode node = (LayoutNode) I();
        node.children.clear();
        ((d_2) a).down(node);
    }

    /** Applies block to the current node with value. */
    public void c(Object value, Function2 block) {
        block.invoke(((d_2) a).current(), value);
    }

    /** The next remembered value; l_2.a while inserting. */
    public Object I() {
        return L ? l_2.a : slots.get(slot++);
    }

    /** Stores value in the slot just read, or in a new one while inserting. */
    public void b0(Object value) {
        if (L) {
            slots.add(value);
            slot++;
        } else {
            slots.set(slot - 1, value);
        }
    }

    /** Whether value differs from the one remembered last time; the new value is remembered. */
    public boolean f(Object value) {
        if (Objects.equals(I(), value)) {
            return false;
        }
        b0(value);
        return true;
    }
}
