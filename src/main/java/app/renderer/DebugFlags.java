/*
 * Compile-time debug switch, set to false.
 */
package app.renderer;

public final class DebugFlags {
    static public final boolean DEBUG = false;
}
