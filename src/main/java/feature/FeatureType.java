package feature;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The features the registry loads.
 */
public enum FeatureType {
    REMOTE_CAMERA;

    public static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
