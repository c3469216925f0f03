package lambdas;

import android.content.Context;

import app.deviceaction.ContextHolder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * The app's lazily built values, chosen by kind. Kind 8 gives the preferences of a ContextHolder.
 */
public final class IndexedLambda extends Lambda implements Function0 {
    public final int kind;
    public final Object owner;

    public IndexedLambda(int kind, Object owner) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return ((ContextHolder) owner).context.getSharedPreferences("iot_service_prefs", Context.MODE_PRIVATE);
    }
}
