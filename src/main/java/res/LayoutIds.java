/*
 * One compile-time int constant, copied into each referencing class.
 */
package res;

public final class LayoutIds {
    public static final int ID = 0x7f0b019d;
}
