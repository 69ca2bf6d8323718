/*
 * Views the first byteCount bytes of a Buffer's segment chain as one Bytes value, referencing the
 * segments' arrays rather than copying them. The constructor fills directory with cumulative end
 * positions followed by start indices. size(), getByte and both rangeEquals methods read that
 * table and locate segments by binary search in segment(). Text, base64 and substring results come
 * from a flattened copy built by toByteArrayImpl.
 */
package bytes;

import java.util.Arrays;

public final class SegmentedBytes extends Bytes {
  /**
   * The buffers' own data arrays, not copies; only the ranges recorded in directory belong to this
   * value.
   */
  public final transient byte[][] segments;
  /**
   * The first {@code segments.length} entries hold the total byte count up to the end of each
   * segment; the next {@code segments.length} entries hold the start position of each segment
   * within its array.
   */
  public final transient int[] directory;

  public SegmentedBytes(Buffer buffer, int byteCount) {
    super(null); // Initialize the byteString with null because we're overriding the behavior.

    // Guarantees the buffer holds byteCount bytes, so the walk below reaches byteCount before the
    // segment list ends.
    ByteUtil.checkOffsetAndCount(buffer.size, 0, byteCount);

    int segmentCount = 0;
    int count = 0;
    for (Segment s = buffer.head; count < byteCount;) {
      if (s.limit == s.pos) {
        throw new AssertionError("s.limit == s.pos");
      }
      count += s.limit - s.pos;
      segmentCount++;
      s = s.next;
    }

    this.segments = new byte[segmentCount][];
    this.directory = new int[segmentCount * 2];
    int pos = 0;
    int i = 0;
    for (Segment s = buffer.head; pos < byteCount; i++, s = s.next) {
      segments[i] = s.data;
      pos += s.limit - s.pos;
      // The segment's data is now referenced by this byte string as well.
      s.shared = true;
      // Clamping the last segment keeps the final end equal to byteCount: segments of 5 and 8
      // bytes with byteCount 10 record ends 5 and 10.
      if (pos > byteCount) {
        pos = byteCount;
      }
      directory[i] = pos;
      directory[i + segments.length] = s.pos;
    }
  }

  @Override
  public String utf8() {
    return toByteString().utf8();
  }

  @Override
  public Bytes substring(int beginIndex, int endIndex) {
    return toByteString().substring(beginIndex, endIndex);
  }

  @Override
  public String base64() {
    return toByteString().base64();
  }

  @Override
  public byte[] toByteArray() {
    return toByteArrayImpl();
  }

  public byte[] toByteArrayImpl() {
    byte[] result = new byte[directory[segments.length - 1]];
    for (int s = 0, pos = 0, length = segments.length; s < length; s++) {
      int offset = directory[length + s];
      int segmentSize = directory[s] - pos;
      System.arraycopy(segments[s], offset, result, pos, segmentSize);
      pos += segmentSize;
    }
    return result;
  }

  @Override
  public byte getByte(int pos) {
    ByteUtil.checkOffsetAndCount(directory[segments.length - 1], pos, 1);
    int s = segment(pos);
    // With ends 5 and 10, pos 7 lies in segment 1, which starts at logical 5, so it reads index 2
    // past that segment's start.
    int segmentOffset = (s == 0) ? 0 : directory[s - 1];
    int segmentPos = directory[segments.length + s];
    return segments[s][pos - segmentOffset + segmentPos];
  }

  @Override
  public int size() {
    return directory[segments.length - 1];
  }

  @Override
  public boolean rangeEquals(int offset, Bytes other, int otherOffset, int byteCount) {
    // Out-of-range requests yield false, not an exception; testing against size() - byteCount
    // avoids overflow in offset + byteCount.
    if (offset < 0 || offset > size() - byteCount) return false;

    for (int s = segment(offset); byteCount > 0; s++) {
      int segmentOffset = (s == 0) ? 0 : directory[s - 1];
      int segmentPos = directory[segments.length + s];
      int segmentSize = directory[s] - segmentOffset;
      // directory[s] - offset bytes remain in segment s, so each pass compares at most that many
      // before moving to the next segment.
      int overlap = Math.min(byteCount, segmentSize + segmentOffset - offset);
      if (!other.rangeEquals(otherOffset, segments[s], segmentPos + offset - segmentOffset, overlap)) {
        return false;
      }
      otherOffset += overlap;
      offset += overlap;
      byteCount -= overlap;
    }
    return true;
  }

  @Override
  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    // The array range is checked here too because arrayRangeEquals indexes without bounds checks.
    if (offset < 0 || offset > size() - byteCount
        || otherOffset < 0 || otherOffset > other.length - byteCount) {
      return false;
    }

    for (int s = segment(offset); byteCount > 0; s++) {
      int segmentOffset = (s == 0) ? 0 : directory[s - 1];
      int segmentPos = directory[segments.length + s];
      int segmentSize = directory[s] - segmentOffset;
      int overlap = Math.min(byteCount, segmentSize + segmentOffset - offset);
      if (!ByteUtil.arrayRangeEquals(
          segments[s], segmentPos + offset - segmentOffset, other, otherOffset, overlap)) {
        return false;
      }
      otherOffset += overlap;
      offset += overlap;
      byteCount -= overlap;
    }
    return true;
  }

  /** Returns the index of the segment that holds the byte at {@code pos}. */
  public final int segment(int pos) {
    // Searching for pos + 1 finds the first segment whose end exceeds pos; a miss returns
    // ~insertionPoint, which ~i undoes. With ends 5 and 10, pos 5 misses on 6 and yields segment
    // 1.
    int i = Arrays.binarySearch(directory, 0, segments.length, pos + 1);
    return i < 0 ? ~i : i;
  }

  /** Returns a {@link Bytes} instance with the same contents. */
  public final Bytes toByteString() {
    return new Bytes(toByteArrayImpl());
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    return o instanceof Bytes
        && ((Bytes) o).size() == size()
        && rangeEquals(0, (Bytes) o, 0, size());
  }

  @Override
  public int hashCode() {
    int result = hash;
    // Zero marks an uncomputed hash, so a hash that really is 0 is recomputed on each call.
    if (result != 0) return result;

    result = 1;

    for (int s = 0, pos = 0, length = segments.length; s < length; s++) {
      byte[] segment = segments[s];
      int segmentOffset = directory[length + s];
      int nextSegmentOffset = directory[s];
      // This is the segment's end index in its array: its start plus its length, the end minus the
      // previous end.
      int segmentSize = nextSegmentOffset - pos + segmentOffset;
      for (int i = segmentOffset; i < segmentSize; i++) {
        result = 31 * result + segment[i];
      }
      pos = nextSegmentOffset;
    }
    hash = result;
    return result;
  }

  @Override public String toString() {
    return toByteString().toString();
  }
}
