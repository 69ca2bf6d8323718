package app.watch;

/**
 * Watch state that the picker refreshes when it resumes. Nothing is cached yet, so there is
 * nothing to refresh.
 */
public class WatchState {
    public static void refresh() {
    }
}
