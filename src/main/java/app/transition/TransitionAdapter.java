/*
 * Abstract base that adds nothing to CloseUtil; subclasses get all their behaviour from it.
 */
package app.transition;

import app.util.CloseUtil;

public abstract class TransitionAdapter
        extends CloseUtil {

}
