/*
 * Holds two constant int arrays of resource identifiers and has no logic of its own.
 */
package app.resources;

public abstract class AttrIds {
    public static final int[] themeAttrs = {2130903655, 2130904063};
    public static final int[] styleableAttrs = {16842931, 2130903668, 2130903669, 2130903670, 2130903715, 2130903724, 2130903725};
}
