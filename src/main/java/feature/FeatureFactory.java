/*
 * A three-argument lambda, shared through its single instance, that builds a RemoteCameraHandler
 * from a Context, a result dispatcher and an error dispatcher. FeatureRegistry stores it under
 * "RemoteCamera".
 */
package feature;

import android.content.Context;

import dispatch.ErrorDispatcher;
import dispatch.ResultDispatcher;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeatureFactory extends Lambda implements Function3 {
    /**
     * Arity 3 matches the three arguments of Function3.invoke.
     */
    public static final FeatureFactory instance = new FeatureFactory(3);
    @Override
    public final Object invoke(Object ctxArg, Object resultArg, Object errorArg) {
        // Arguments of the wrong type throw ClassCastException here, and null arguments are
        // rejected by the checks below.
        Context context = (Context)ctxArg;
        ResultDispatcher asyncResultCallback = (ResultDispatcher)resultArg;
        ErrorDispatcher asyncErrorCallback = (ErrorDispatcher)errorArg;
        Intrinsics.checkNotNullParameter(context, "ctx");
        Intrinsics.checkNotNullParameter(asyncResultCallback, "dispatchResult");
        Intrinsics.checkNotNullParameter(asyncErrorCallback, "dispatchError");
        return new RemoteCameraHandler(context, asyncResultCallback, asyncErrorCallback);
    }

    public FeatureFactory(int arity) {
        super(arity);
    }
}
