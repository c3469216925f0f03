/*
 * Holds shared property descriptors for transitions; only translationAlpha is kept in a field.
 */
package app.transition;

import android.graphics.Rect;

public abstract class ViewProperties {
   public static final ViewProperty translationAlphaProperty;

   static {
      translationAlphaProperty = new ViewProperty(Float.class, "translationAlpha", 5);
      // Created but not kept.
      new ViewProperty(Rect.class, "clipBounds", 6);
   }
}
