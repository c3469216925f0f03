/*
 * Two shared one-argument functions over a View, chosen by kind. PARENT_VIEW returns the view's
 * parent when that parent is itself a View. VIEW_OWNER returns the SavedStateRegistryOwner kept in
 * the view's tag under a fixed resource id. Both return null instead of throwing when the lookup
 * fails.
 */
package lifecycle.savedstate;

import android.view.View;
import android.view.ViewParent;

public final class ViewLookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Arity 1 matches the Function1 contract for both instances.
     */
    public static final ViewLookup PARENT_VIEW = new ViewLookup(1, 0);
    public static final ViewLookup VIEW_OWNER = new ViewLookup(1, 1);
    public final int kind;

    public ViewLookup(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                View view = (View) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
                ViewParent parent = view.getParent();
                // A parent that is not a View, such as the view root, or no parent at all gives
                // null.
                if (parent instanceof View) {
                    return (View) parent;
                }
                return null;
            default:
                View view2 = (View) p;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view2, "view");
                Object tag = view2.getTag(2131231181);
                if (tag instanceof SavedStateRegistryOwner) {
                    return (SavedStateRegistryOwner) tag;
                }
                return null;
        }
    }
}
