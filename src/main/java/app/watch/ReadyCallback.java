package app.watch;

/**
 * Told once the face's resources are ready to draw.
 */
public interface ReadyCallback {
    void onReady();
}
