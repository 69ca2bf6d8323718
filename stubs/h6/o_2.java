/*
 * Stand-in for kotlin.Unit (not served): the one value of a future that carries no result.
 */
package h6;

public final class o_2 {
    public static final o_2 INSTANCE = new o_2();

    private o_2() {
    }
}
