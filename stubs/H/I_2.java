// Stand-in for Compose's composition local (DynamicProvidableCompositionLocal): holds its equality policy and the
// supplier of its default value. runtime 1.7.5 has it public, but the snapshot policy it takes here is a stand-in
// (V_2.java).
package H;

import kotlin.jvm.functions.Function0;

public final class I_2 {
    public final V_2 policy;
    public final Function0 defaultFactory;

    public I_2(V_2 policy, Function0 defaultFactory) {
        this.policy = policy;
        this.defaultFactory = defaultFactory;
    }
}
