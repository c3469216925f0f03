/*
 * Checks OperationRunner, which walks an interpreter's operations array and gives each operation
 * its int and object arguments from shared arrays, and checks ViewOffsetState moving a laid-out
 * view. Both tests run under Robolectric.
 */
package ops;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import remote.camera.CameraCallback;
import remote.camera.CameraListener;
import remote.camera.RemoteCameraSession;

@RunWith(RobolectricTestRunner.class)
public class OperationRunnerTest {
    /**
     * A session whose only change is advance adding one, so getCurrent shows how many advances
     * ran.
     */
    static final class Counter implements RemoteCameraSession {
        int current;

        @Override
        public void advance() {
            current++;
        }

        @Override
        public Object getCurrent() {
            return current;
        }
    }

    @Test
    public void runsCountAndValueOperationsInOrder() {
        List<Object> seen = new ArrayList<>();
        Function2 block = (item, value) -> seen.add(item + "/" + value) ? Unit.INSTANCE : null;
        OperationRunner runner = new OperationRunner();
        // Four operations read arguments in order: the first CountOperation takes 2, the second
        // takes 0, and each ValueOperation takes a value and then the block. Both outputs read 2,
        // so the session advanced twice before the first value and not again before the second.
        runner.interpreter.operations = new Operation[] {CountOperation.INSTANCE, ValueOperation.INSTANCE, CountOperation.INSTANCE, ValueOperation.INSTANCE};
        runner.interpreter.intArgs = new int[] {2, 0};
        runner.interpreter.objectArgs = new Object[] {"a", block, "b", block};
        Counter session = new Counter();
        runner.run(session, new CameraCallback() { }, new CameraListener() { });
        assertEquals(List.of("2/a", "2/b"), seen);
        // Index 0 of CountOperation and indexes 0 and 1 of ValueOperation have names; other
        // indexes fall back to IntParameter(n) or ObjectParameter(n), and toString gives the
        // class's simple name.
        assertEquals("count|IntParameter(1)|value|block|ObjectParameter(2)|CountOperation",
                String.join("|", CountOperation.INSTANCE.intParameterName(0), CountOperation.INSTANCE.intParameterName(1),
                        ValueOperation.INSTANCE.objectParameterName(0), ValueOperation.INSTANCE.objectParameterName(1),
                        ValueOperation.INSTANCE.objectParameterName(2), CountOperation.INSTANCE.toString()));
    }

    @Test
    public void applyOffsetsMovesALaidOutView() {
        View view = new View(ApplicationProvider.getApplicationContext());
        view.layout(30, 50, 130, 150);
        ViewOffsetState state = new ViewOffsetState(view);
        // The view starts at left 30, top 50, width 100; afterwards its top is 30, which equals
        // targetTop plus topOffset, and its left is 5, which equals leftOffset, with the width
        // kept so right is 105.
        state.topOffset = 10;
        state.targetTop = 20;
        state.leftOffset = 5;
        state.applyOffsets();
        assertEquals(30, view.getTop());
        assertEquals(5, view.getLeft());
        assertEquals(105, view.getRight());
    }
}
