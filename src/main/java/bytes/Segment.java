package bytes;

/**
 * A piece of a {@link Buffer}: bytes {@code pos} to {@code limit} of {@code data}, linked to the
 * next piece.
 */
public final class Segment {
  /** The size of a new segment's array. */
  static final int SIZE = 8192;

  final byte[] data;
  /** The next byte to read. */
  int pos;
  /** The first byte free for writing. */
  int limit;
  /** True when another object (a byte string) refers to {@code data}, so it must not be written. */
  boolean shared;
  Segment next;

  Segment() {
    this.data = new byte[SIZE];
  }
}
