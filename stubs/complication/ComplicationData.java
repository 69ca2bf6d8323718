/*
 * Stand-in for the watch face host library's complication data (androidx wear complications):
 * the value type of the editor session's complication preview map.
 */
package complication;

public class ComplicationData {
}
