/*
 * A singleton operation with no int arguments and two object arguments: it calls the "block"
 * function (object 1) with the session's current item and the "value" (object 0), in that order.
 */
package ops;

import util.AndroidUtils;

import kotlin.jvm.functions.Function2;

import remote.camera.CameraCallback;
import remote.camera.CameraListener;
import remote.camera.RemoteCameraSession;

public final class ValueOperation extends Operation {
    /**
     * Mask 1 zeroes the int count (already 0), leaving 0 ints and 2 objects.
     */
    public static final ValueOperation INSTANCE = new ValueOperation(0, 2, 1);
    @Override
    public final void execute(ViewOffsetState viewOffsetState, RemoteCameraSession remoteCameraSession, CameraCallback cameraCallback, CameraListener cameraListener) {
        Object value = viewOffsetState.objectAt(0);
        ((Function2)viewOffsetState.objectAt(1)).invoke(remoteCameraSession.getCurrent(), value);
    }

    @Override
    public final String objectParameterName(int index) {
        if (AndroidUtils.matches(index, 0)) {
            return "value";
        }
        return AndroidUtils.matches(index, 1) ? "block" : super.objectParameterName(index);
    }

    public ValueOperation(int ints, int objects, int mask) {
        super(ints, objects, mask);
    }
}
