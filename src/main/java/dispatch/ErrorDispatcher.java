package dispatch;

import kotlin.jvm.functions.Function4;

/**
 * Delivers a feature's error: invoke(feature, action, code, message).
 */
public interface ErrorDispatcher extends Function4 {
}
