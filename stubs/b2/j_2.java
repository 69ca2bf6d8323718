/*
 * Stand-in for the watch face host library's ComplicationSlotsManager. This face has no
 * complication slots, so the manager holds none.
 */
package b2;

public class j_2 {
}
