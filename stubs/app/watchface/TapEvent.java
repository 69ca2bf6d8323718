/*
 * Stand-in for the watch face host library's TapEvent: where and when the screen was tapped.
 */
package app.watchface;

import java.time.Instant;

public class TapEvent {
    public final int xPos;
    public final int yPos;
    public final Instant tapTime;

    public TapEvent(int xPos, int yPos, Instant tapTime) {
        this.xPos = xPos;
        this.yPos = yPos;
        this.tapTime = tapTime;
    }

    public int getXPos() {
        return xPos;
    }

    public int getYPos() {
        return yPos;
    }

    public Instant getTapTime() {
        return tapTime;
    }
}
