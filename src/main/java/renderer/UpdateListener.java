package renderer;

/**
 * Told when the face needs a new frame drawn.
 */
public interface UpdateListener {
    void onNeedToUpdate();
}
