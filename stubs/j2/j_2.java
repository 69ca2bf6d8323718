/*
 * Stand-in for the watch face host library's WatchFaceLayer.
 */
package j2;

public enum j_2 {
    BASE, COMPLICATIONS, COMPLICATIONS_OVERLAY
}
