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
        final class Letters extends kotlin.collections.AbstractList implements app.collect.ListView {
            public int getSize() { return 5; }
            public Object get(int index) { return "abcde".substring(index, index + 1); }
        }
        app.collect.SubList window = new app.collect.SubList(new Letters(), 1, 4);
        System.out.println("SubList [1, 4): size " + window.size() + " " + window + ", nested [1, 3): " + window.subList(1, 3));

        android.app.Application app = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        new app.constraints.ConstraintChangeReceiver() { }.onReceive(app, new android.content.Intent(android.content.Intent.ACTION_BATTERY_OKAY));
        android.content.Intent started = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
        System.out.println("ConstraintChangeReceiver started " + started.getComponent().getShortClassName() + " " + started.getAction());

        final class Frames implements remote.camera.RemoteCameraSession {
            int frame;
            public void advance() { frame++; }
            public Object getCurrent() { return "frame " + frame; }
        }
        ops.OperationRunner runner = new ops.OperationRunner();
        runner.interpreter.operations = new ops.Operation[] {ops.CountOperation.INSTANCE, ops.ValueOperation.INSTANCE};
        runner.interpreter.intArgs = new int[] {3};
        runner.interpreter.objectArgs = new Object[] {"shutter", (kotlin.jvm.functions.Function2) (item, value) -> {
            System.out.println("ValueOperation block(" + item + ", " + value + ")");
            return kotlin.Unit.INSTANCE;
        }};
        runner.run(new Frames(), new remote.camera.CameraCallback() { }, new remote.camera.CameraListener() { });
        System.out.println(ops.CountOperation.INSTANCE + "(" + ops.CountOperation.INSTANCE.intParameterName(0) + "), "
                + ops.ValueOperation.INSTANCE + "(" + ops.ValueOperation.INSTANCE.objectParameterName(0) + ", " + ops.ValueOperation.INSTANCE.objectParameterName(1) + ")");
        android.view.View view = new android.view.View(app);
        view.layout(0, 50, 100, 150);
        ops.ViewOffsetState offsets = new ops.ViewOffsetState(view);
        offsets.topOffset = 10;
        offsets.targetTop = 20;
        offsets.leftOffset = 5;
        offsets.applyOffsets();
        System.out.println("ViewOffsetState.applyOffsets: left " + view.getLeft() + ", top " + view.getTop());

        System.out.println(ui.selection.SelectionDefaults.DEFAULT_COLORS);
        System.out.println("suppliers: " + ui.selection.SelectionStyles.DEFAULT_STYLE.defaultFactory.invoke() + ", "
                + ui.selection.SelectionDefaults.DEFAULT_STYLE_HOLDER.defaultFactory.invoke());
    }

    static void transitionSwipeSavedState() throws Exception {
    }

    static void localeAndCamera() throws Exception {
    }
}
