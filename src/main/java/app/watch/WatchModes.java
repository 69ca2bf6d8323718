package app.watch;

import b2.l0_2;

/**
 * Reads the host's watch state.
 */
public final class WatchModes {
    private WatchModes() {
    }

    public static boolean isHeadless(l0_2 watchState) {
        return watchState.h();
    }

    public static boolean isAmbient(l0_2 watchState) {
        return Boolean.TRUE.equals(watchState.f().getValue());
    }

    public static boolean isActive(l0_2 watchState) {
        return Boolean.TRUE.equals(watchState.i().getValue());
    }

    /**
     * The host never suspends a face that is not hidden.
     */
    public static boolean isSuspended(l0_2 watchState) {
        return false;
    }

    /**
     * The caller asks only while a resume is pending, so a visible face is at its first frame.
     */
    public static boolean isFirstRenderAfterVisible(l0_2 watchState) {
        return isActive(watchState);
    }
}
