package app.util;

import java.util.Objects;

/**
 * Static null checks that return their argument, so they can be used inline in assignments.
 */
public final class Preconditions {
	/**
	 * Checks that the specified object reference is not {@code null}.
	 *
	 * @param <T>       Type
	 * @param reference an object reference
	 *
	 * @return the non-null reference that was validated
	 *
	 * @throws NullPointerException if {@code reference} is {@code null}
	 */
	public static <T> T requireNonNull(T reference) {
		// Same as Objects.requireNonNull: the thrown exception carries no message.
		return Objects.requireNonNull(reference);
	}

	/**
	 * Checks that the specified object reference is not {@code null} and
	 * throws a customized {@link NullPointerException} if it is.
	 *
	 * @param <T>       Type
	 * @param reference   an object reference
	 * @param errorMessage the exception message to use if the check fails; will
	 *                    be converted to a string using {@link String#valueOf(Object)}.
	 *
	 * @return the non-null reference that was validated
	 *
	 * @throws NullPointerException if {@code reference} is {@code null}
	 */
	public static <T> T requireNonNullWithMessage(T reference, Object errorMessage) {
		if (reference == null) {
			// A null errorMessage still gives a message, the text "null", through String.valueOf.
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}
}
