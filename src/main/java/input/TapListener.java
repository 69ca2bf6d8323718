package input;

/**
 * Receives a tap that hit a widget. Returns true when the tap is consumed.
 */
public interface TapListener {
    boolean onTap(int action, int x, int y, long eventTime);
}
