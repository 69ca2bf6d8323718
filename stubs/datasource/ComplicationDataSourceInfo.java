/*
 * Stand-in for the watch face host library's complication data source info (androidx wear
 * complications): the value type of the editor session's data source map.
 */
package datasource;

public class ComplicationDataSourceInfo {
}
