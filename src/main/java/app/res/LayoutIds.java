/*
 * Holds one integer constant named as a layout resource id, for use by name.
 */
package app.res;

public final class LayoutIds {
    public static final int progressLayout = 2130969473;
}
