/*
 * Holds one int constant, inlined into code compiled against it.
 */
package misc;

public final class DrawableIds {
    public static final int ID = 0x7f0800fb;
}
