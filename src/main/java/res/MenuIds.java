/*
 * One int constant; changing it requires recompiling classes that reference it.
 */
package res;

public final class MenuIds {
    public static final int ID = 0x7f1001ee;
}
