package app.collections;

import java.util.List;

public final class ListUtils {
  /**
   * Runtime cast of the {@code Iterable} to {@code List}.
   *
   * <p>If the {@code Iterable} is not a {@code List} - this will throw ClassCastException.
   * @param iterable - source {@code Iterable}
   * @param <T> - type
   * @return same collection casted to {@code List}
   */
  public static <T> List<T> asList(final Iterable<T> iterable) {
    // Unchecked cast of the same object, so changes through the returned list reach the source.
    return (List<T>)iterable;
  }

  /** The first element, or null for an empty list. */
  public static <T> T first(final List<T> list) {
    return list.isEmpty() ? null : list.get(0);
  }

  /** The last element, or null for an empty list. */
  public static <T> T last(final List<T> list) {
    return list.isEmpty() ? null : list.get(list.size() - 1);
  }
}
