package ops;

import remote.camera.CameraCallback;
import remote.camera.CameraListener;
import remote.camera.RemoteCameraSession;

/**
 * Runs its operations in order. Each reads its ints from intArgs and its objects from
 * objectArgs, after those of the operations before it.
 */
public final class Interpreter {
    public Operation[] operations = {};
    public int[] intArgs = {};
    public Object[] objectArgs = {};

    public void execute(RemoteCameraSession session, CameraCallback callback, CameraListener listener) {
        ViewOffsetState state = new ViewOffsetState(this);
        for (Operation operation : this.operations) {
            operation.execute(state, session, callback, listener);
            state.leftOffset += operation.pushCount;
            state.targetTop += operation.popCount;
        }
    }
}
