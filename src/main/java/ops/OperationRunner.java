/*
 * Owns one Interpreter, created with the runner, and passes session, callback and listener to it
 * on each run.
 */
package ops;

import remote.camera.CameraCallback;
import remote.camera.CameraListener;
import remote.camera.RemoteCameraSession;

public final class OperationRunner {
    public final Interpreter interpreter = new Interpreter();

    public final void run(RemoteCameraSession session, CameraCallback callback, CameraListener listener) {
        this.interpreter.execute(session, callback, listener);
    }
}
