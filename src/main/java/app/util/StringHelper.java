/*
 * Forwards to StringUtils.nullIfEmpty, so null or empty input becomes null.
 */
package app.util;

public final class StringHelper {

	public static String nullIfEmpty(final String value) {
		return StringUtils.nullIfEmpty(value);
	}
}
