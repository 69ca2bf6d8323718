/*
 * Two distinct compile-time int constants, inlined wherever they are referenced.
 */
package res;

public final class PreviewEvent {
    public static final int FIRST_ID = 0x7f0e0066;
    public static final int SECOND_ID = 0x7f0e0084;
}
