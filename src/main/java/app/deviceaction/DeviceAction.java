/*
 * Holds one intent-based device action as an immutable value: what to launch (type, package,
 * action, class, extras as JSON) plus four more fields (feature flag, phone model, minimum SDK,
 * metadata key) that this class only compares and prints. DeviceActionExecutor turns it into an
 * Intent and runs it. equals, hashCode and toString cover all nine fields, so two actions with
 * identical fields behave as the same key in maps and sets.
 */
package app.deviceaction;

import java.util.Objects;

public final class DeviceAction {
    public final String extrasJson;
    public final Integer minSdk;
    public final String phoneModel;
    public final String requiredMetadataKey;
    public final String systemFeatureFlag;
    public final ActionType type;
    public final String targetAction;
    public final String targetClass;
    public final String targetPackage;

    /**
     * Every argument except type may be null; type must be non-null because hashCode dereferences
     * it.
     */
    public DeviceAction(ActionType type, String targetPackage, String targetAction, String targetClass, String extrasJson, String systemFeatureFlag, String phoneModel, Integer minSdk, String requiredMetadataKey) {
        this.type = type;
        this.targetPackage = targetPackage;
        this.targetAction = targetAction;
        this.targetClass = targetClass;
        this.extrasJson = extrasJson;
        this.systemFeatureFlag = systemFeatureFlag;
        this.phoneModel = phoneModel;
        this.minSdk = minSdk;
        this.requiredMetadataKey = requiredMetadataKey;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceAction)) {
            return false;
        }
        DeviceAction deviceAction = (DeviceAction) obj;
        // type is an enum, so reference comparison is exact equality; the other fields use
        // null-safe Objects.equals.
        if (this.type != deviceAction.type) {
            return false;
        }
        return Objects.equals(this.targetPackage, deviceAction.targetPackage) 
                && Objects.equals(this.targetAction, deviceAction.targetAction)
                && Objects.equals(this.targetClass, deviceAction.targetClass)
                && Objects.equals(this.extrasJson, deviceAction.extrasJson)
                && Objects.equals(this.systemFeatureFlag, deviceAction.systemFeatureFlag)
                && Objects.equals(this.phoneModel, deviceAction.phoneModel)
                && Objects.equals(this.minSdk, deviceAction.minSdk)
                && Objects.equals(this.requiredMetadataKey, deviceAction.requiredMetadataKey);
    }

    public final int hashCode() {
        // Uses a 31-multiplier chain in field order, with null fields adding 0 and int overflow
        // wrapping. For example, with only type set and all other fields null, each step just
        // multiplies by 31, giving type.hashCode() times 31 to the 8th power.
        int typeHash = this.type.hashCode() * 31;
        String targetPackage = this.targetPackage;
        int packageHash = (typeHash + (targetPackage == null ? 0 : targetPackage.hashCode())) * 31;
        String targetAction = this.targetAction;
        int actionHash = (packageHash + (targetAction == null ? 0 : targetAction.hashCode())) * 31;
        String targetClass = this.targetClass;
        int classHash = (actionHash + (targetClass == null ? 0 : targetClass.hashCode())) * 31;
        String extrasJson = this.extrasJson;
        int extrasHash = (classHash + (extrasJson == null ? 0 : extrasJson.hashCode())) * 31;
        String systemFeatureFlag = this.systemFeatureFlag;
        int featureHash = (extrasHash + (systemFeatureFlag == null ? 0 : systemFeatureFlag.hashCode())) * 31;
        String phoneModel = this.phoneModel;
        int modelHash = (featureHash + (phoneModel == null ? 0 : phoneModel.hashCode())) * 31;
        Integer minSdk = this.minSdk;
        int sdkHash = (modelHash + (minSdk == null ? 0 : minSdk.hashCode())) * 31;
        String requiredMetadataKey = this.requiredMetadataKey;
        return sdkHash + (requiredMetadataKey != null ? requiredMetadataKey.hashCode() : 0);
    }

    public final String toString() {
        // The executor writes this into its log lines, so every field, extrasJson included, is
        // printed in full.
        return "DeviceAction(type=" + this.type + ", targetPackage=" + this.targetPackage + ", targetAction=" + this.targetAction + ", targetClass=" + this.targetClass + ", extrasJson=" + this.extrasJson + ", systemFeatureFlag=" + this.systemFeatureFlag + ", phoneModel=" + this.phoneModel + ", minSdk=" + this.minSdk + ", requiredMetadataKey=" + this.requiredMetadataKey + ")";
    }
}
