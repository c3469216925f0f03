/*
 * Snapshot of property values captured for one view, plus a list of transitions. Two snapshots are
 * equal when they refer to the same view instance and hold equal values maps. The transitions list
 * is compared in neither equals nor hashCode.
 */
package app.transition;

import android.view.View;

import util.MessageFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TransitionValues {
   public final HashMap values = new HashMap();
   public final ArrayList transitions = new ArrayList();
   public final View view;

   public TransitionValues(View view) {
      this.view = view;
   }

   public final boolean equals(Object other) {
      if (other instanceof TransitionValues) {
         TransitionValues that = (TransitionValues)other;
         // Views are compared by identity, not equals: two distinct but equal views give unequal
         // snapshots.
         if (this.view == that.view && this.values.equals(that.values)) {
            return true;
         }
      }

      return false;
   }

   public final int hashCode() {
      // Combines the same two parts equals checks, so equal snapshots hash alike.
      return this.values.hashCode() + this.view.hashCode() * 31;
   }

   public final String toString() {
      StringBuilder header = new StringBuilder("TransitionValues@");
      header.append(Integer.toHexString(this.hashCode()));
      header.append(":\n");
      // The header holds the hex hash and the view, followed by a values label. Each entry is then
      // appended as an indented key: value line. Keys are cast to String, so a non-String key
      // throws ClassCastException here.
      String result = MessageFormatter.format(header.toString() + "    view = " + this.view + "\n", "    values:");
      Iterator keys = this.values.keySet().iterator();

      while(keys.hasNext()) {
         String key = (String)keys.next();
         StringBuilder line = new StringBuilder();
         line.append(result);
         line.append("    ");
         line.append(key);
         line.append(": ");
         line.append(this.values.get(key));
         line.append("\n");
         result = line.toString();
      }

      return result;
   }
}
