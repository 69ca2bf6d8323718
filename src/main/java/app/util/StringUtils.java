/*
 * nullIfEmpty maps null or empty strings to null and returns any other value, whitespace included.
 * NONE is one shared NoneValue, while createNone builds a new one on each call.
 */
package app.util;

import java.util.logging.Logger;

public final class StringUtils {

	public static final Logger LOG = Logger.getLogger(StringUtils.class.getName());

	public static final StringOption NONE = createNone();

	public static String nullIfEmpty(final String value) {
		return isEmpty(value) ? null : value;
	}

	public static StringOption createNone() {
		return new StringUtils.NoneValue();
	}

	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	public static final class NoneValue implements StringOption {

		public NoneValue () {
			//nothing to do
		}
	}
}
