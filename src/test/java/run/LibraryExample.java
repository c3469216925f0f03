package run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's library example: a caller's use of each library piece, printing what it gives.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {

    @Test
    public void run() throws Exception {
        collectConstraintsOpsSelection();
        transitionSwipeSavedState();
        localeAndCamera();
    }

    static void collectConstraintsOpsSelection() throws Exception {
    }

    static void transitionSwipeSavedState() throws Exception {
    }

    static void localeAndCamera() throws Exception {
        { // remote.camera (job 18): FrameSignalFlow and SwitchingContinuation
            android.view.Choreographer choreographer = android.view.Choreographer.getInstance();
            remote.camera.FrameSignalFlow frames = new remote.camera.FrameSignalFlow(new remote.camera.FrameSignalFlow(choreographer, null));
            long[] frameTime = {0};
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getUnconfined(),
                    kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> frames.collect(time -> {
                        frameTime[0] = time;
                        return kotlin.Unit.INSTANCE;
                    }, continuation));
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            System.out.println("FrameSignalFlow, gate closed, after a frame: frame time " + frameTime[0]);
            ((remote.camera.ResumeGate) frames.getState()).open();
            System.out.println("FrameSignalFlow, gate opened: frame time " + frameTime[0]);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            System.out.println("FrameSignalFlow, after the next frame: frame time " + frameTime[0]);

            font.TypefaceRequest request = new font.TypefaceRequest(new font.GenericFamily("serif"), 700, 0);
            font.TypefaceResult resolved = (font.TypefaceResult) new remote.camera.SwitchingContinuation(null, 12, request).invoke(null);
            util.TypefaceCacheHolder typefaces = new util.TypefaceCacheHolder();
            new remote.camera.SwitchingContinuation(typefaces, 13, request).invoke(resolved);
            System.out.println("SwitchingContinuation 12, 13: generic serif, weight 700 -> " + resolved.getValue()
                    + ", cached: " + (typefaces.getCache().get(request) == resolved));
            remote.camera.CompositionScheduler scheduler = new remote.camera.CompositionScheduler();
            new remote.camera.SwitchingContinuation(scheduler, 2, new IllegalStateException("closed")).invoke(new RuntimeException("failed"));
            System.out.println("SwitchingContinuation 2: " + scheduler.getStateFlow().getValue() + ", cause " + scheduler.getCloseCause()
                    + " suppressing " + java.util.Arrays.toString(scheduler.getCloseCause().getSuppressed()));
        }
    }
}
