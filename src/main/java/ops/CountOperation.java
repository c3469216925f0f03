/*
 * A singleton operation that advances the session once for each unit of its single int argument,
 * "count".
 */
package ops;

import util.AndroidUtils;

import remote.camera.CameraCallback;
import remote.camera.CameraListener;
import remote.camera.RemoteCameraSession;

public final class CountOperation extends Operation {
    /**
     * Mask 2 zeroes the object count, so the operation takes 1 int and 0 objects.
     */
    public static final CountOperation INSTANCE = new CountOperation(1, 0, 2);
    @Override
    public final void execute(ViewOffsetState viewOffsetState, RemoteCameraSession remoteCameraSession, CameraCallback cameraCallback, CameraListener cameraListener) {
        int count = viewOffsetState.intAt(0);
        int i = 0;
        // A count of zero or a negative count leaves the session untouched.
        while (i < count) {
            remoteCameraSession.advance();
            ++i;
        }
    }

    @Override
    public final String intParameterName(int index) {
        // Only index 0 has a name of its own; other indexes use the generic base name.
        return AndroidUtils.matches(index, 0) ? "count" : super.intParameterName(index);
    }

    public CountOperation(int ints, int objects, int mask) {
        super(ints, objects, mask);
    }
}
