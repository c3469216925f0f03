package remote.camera;

/**
 * The callback a caller hands to a run of operations.
 */
public interface CameraCallback {
}
