/*
 * Consumes an iterator to its end and returns the final element; last needs at least one element,
 * while lastOrDefault covers empty input.
 */
package app.collections;

import java.util.Iterator;

public final class IteratorUtils {

  public static <T> T last(final Iterator<T> iterator) {
    T candidate;

    do {
      candidate = iterator.next();
    } while (iterator.hasNext());

    return candidate;
  }

  public static <T> T lastOrDefault(Iterator<? extends T>iterator, final T defaultValue) {
    return iterator.hasNext() ? last(iterator) : defaultValue;
  }
}
