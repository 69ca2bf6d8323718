/*
 * Stand-in for the watch face host library's ComplicationSlot as a tap target. This face has no
 * complication slots, so the host passes none (null).
 */
package app.watchface;

public class TapDetails {
}
