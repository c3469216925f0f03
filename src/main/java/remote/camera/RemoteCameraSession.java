package remote.camera;

/**
 * The session the operations act on: the current item, and a step to the next one.
 */
public interface RemoteCameraSession {
    void advance();

    Object getCurrent();
}
