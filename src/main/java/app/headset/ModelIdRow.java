/*
 * Immutable value row that ties a uuid to an optional model id and device variation, with
 * value-based equality, hashing and text form.
 */
package app.headset;

import kotlin.jvm.internal.Intrinsics;

public final class ModelIdRow {
   public final String deviceVariation;
   public final String modelId;
   public final String uuid;

   /**
    * hashCode reads uuid without a null check, so uuid must not be null. modelId and
    * deviceVariation may be null.
    */
   public ModelIdRow(String uuid, String modelId, String deviceVariation) {
      this.uuid = uuid;
      this.modelId = modelId;
      this.deviceVariation = deviceVariation;
   }

   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ModelIdRow)) {
         return false;
      } else {
         ModelIdRow row = (ModelIdRow)other;
         // Fields are compared in the order uuid, modelId, deviceVariation, and the first mismatch
         // returns false. areEqual treats two nulls as equal.
         if (!Intrinsics.areEqual(this.uuid, row.uuid)) {
            return false;
         } else if (!Intrinsics.areEqual(this.modelId, row.modelId)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.deviceVariation, row.deviceVariation);
         }
      }
   }

   public final int hashCode() {
      // Uses the usual multiply-by-31 combination, and a null modelId or deviceVariation adds 0.
      // Rows that are equal under equals therefore always get the same hash.
      return (this.uuid.hashCode() * 31 + (this.modelId == null ? 0 : this.modelId.hashCode())) * 31 + (this.deviceVariation == null ? 0 : this.deviceVariation.hashCode());
   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("ModelIdRow(uuid=");
      builder.append(this.uuid);
      builder.append(", modelId=");
      builder.append(this.modelId);
      builder.append(", deviceVariation=");
      builder.append(this.deviceVariation);
      builder.append(")");
      return builder.toString();
   }
}
