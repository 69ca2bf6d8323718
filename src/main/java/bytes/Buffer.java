package bytes;

/**
 * A growable sequence of bytes kept in a chain of segments; a snapshot shares the segments rather
 * than copying them.
 */
public final class Buffer {
  /** The first segment, or null when nothing was ever written. */
  Segment head;
  /** The number of bytes in the buffer. */
  long size;

  /** Appends {@code source} and returns this buffer. */
  public Buffer write(byte[] source) {
    int offset = 0;
    while (offset < source.length) {
      Segment tail = writableTail();
      int count = Math.min(source.length - offset, Segment.SIZE - tail.limit);
      System.arraycopy(source, offset, tail.data, tail.limit, count);
      tail.limit += count;
      offset += count;
    }
    size += source.length;
    return this;
  }

  /** The first {@code byteCount} bytes as a byte string over this buffer's segments. */
  public Bytes snapshot(int byteCount) {
    return new SegmentedBytes(this, byteCount);
  }

  /** The last segment if it has room and is not shared, else a new one linked after it. */
  private Segment writableTail() {
    Segment tail = head;
    while (tail != null && tail.next != null) {
      tail = tail.next;
    }
    if (tail != null && tail.limit < Segment.SIZE && !tail.shared) {
      return tail;
    }
    Segment segment = new Segment();
    if (tail == null) {
      head = segment;
    } else {
      tail.next = segment;
    }
    return segment;
  }
}
