package remote.camera;

/**
 * The listener a caller hands to a run of operations.
 */
public interface CameraListener {
}
