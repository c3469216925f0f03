/*
 * Base type for interpreter steps. It records how many int and object arguments a step takes,
 * supplies generic parameter names that subclasses override for their own indexes, declares
 * execute and prints as the Kotlin simple class name.
 */
package ops;

import remote.camera.CameraCallback;
import remote.camera.CameraListener;
import remote.camera.RemoteCameraSession;

public abstract class Operation {
    /**
     * Holds the int-argument count; popCount holds the object-argument count.
     */
    public final int pushCount;
    public final int popCount;

    public String intParameterName(int index) {
        return "IntParameter(" + index + ")";
    }

    public abstract void execute(ViewOffsetState viewOffsetState, RemoteCameraSession remoteCameraSession, CameraCallback cameraCallback, CameraListener cameraListener);

    public String objectParameterName(int index) {
        return "ObjectParameter(" + index + ")";
    }

    @Override
    public final String toString() {
        String simpleName = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(this.getClass()).getSimpleName();
        // Anonymous classes have no simple name, so they print as an empty string.
        return simpleName == null ? "" : simpleName;
    }

    public Operation(int ints, int objects) {
        this.pushCount = ints;
        this.popCount = objects;
    }

    // Bit 1 of the mask defaults the first count to 0, bit 2 the second
    public Operation(int ints, int objects, int mask) {
        // Example: ValueOperation(0, 2, 1) has bit 1 set, so ints becomes 0 and objects stays 2.
        this((mask & 1) != 0 ? 0 : ints, (mask & 2) != 0 ? 0 : objects);
    }
}
