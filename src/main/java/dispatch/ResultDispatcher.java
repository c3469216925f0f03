package dispatch;

import kotlin.jvm.functions.Function3;

/**
 * Delivers a feature's result: invoke(feature, action, result Bundle).
 */
public interface ResultDispatcher extends Function3 {
}
