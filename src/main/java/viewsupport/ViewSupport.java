package viewsupport;

import java.util.WeakHashMap;

/**
 * View support state shared by the view helpers; reading viewMap initialises it.
 */
public final class ViewSupport {
    public static final WeakHashMap viewMap = new WeakHashMap();

    private ViewSupport() {
    }
}
