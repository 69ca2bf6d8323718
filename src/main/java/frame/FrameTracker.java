package frame;

/**
 * Counts the parts of the face that animate frame by frame. end() without a begin() is ignored.
 */
public class FrameTracker {
    public static final FrameTracker instance = new FrameTracker();
    public int count = 0;

    public static FrameTracker getInstance() {
        return instance;
    }

    public synchronized void begin() {
        count++;
    }

    public synchronized void end() {
        if (count > 0) {
            count--;
        }
    }
}
