package registry;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * Makes the empty callback list of a feature registered for the first time.
 */
public final class CallbackListFactory implements Function {
    @Override
    public Object apply(Object feature) {
        return new ArrayList();
    }
}
