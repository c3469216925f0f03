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
    }
}
