package bytes;

import java.util.Arrays;
import java.util.Base64;

/**
 * An immutable sequence of bytes held in one array. {@link SegmentedBytes} is the same value held
 * in a buffer's segments.
 */
public class Bytes {
  final byte[] data;
  /** Cached hash code; 0 until computed. */
  transient int hash;

  public Bytes(byte[] data) {
    this.data = data;
  }

  /** The bytes decoded as UTF-8. */
  public String utf8() {
    return new String(data, ByteUtil.UTF8);
  }

  /** The bytes as standard Base64 with padding. */
  public String base64() {
    return Base64.getEncoder().encodeToString(data);
  }

  /** The bytes from {@code beginIndex} (inclusive) to {@code endIndex} (exclusive). */
  public Bytes substring(int beginIndex, int endIndex) {
    if (beginIndex < 0 || endIndex > data.length || endIndex < beginIndex) {
      throw new IllegalArgumentException(
          "beginIndex=" + beginIndex + " endIndex=" + endIndex + " size=" + data.length);
    }
    return new Bytes(Arrays.copyOfRange(data, beginIndex, endIndex));
  }

  public byte getByte(int pos) {
    return data[pos];
  }

  public int size() {
    return data.length;
  }

  public byte[] toByteArray() {
    return data.clone();
  }

  /** True if {@code byteCount} bytes from {@code offset} equal those of {@code other} from {@code otherOffset}. */
  public boolean rangeEquals(int offset, Bytes other, int otherOffset, int byteCount) {
    return other.rangeEquals(otherOffset, data, offset, byteCount);
  }

  public boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
    return offset >= 0 && offset <= data.length - byteCount
        && otherOffset >= 0 && otherOffset <= other.length - byteCount
        && ByteUtil.arrayRangeEquals(data, offset, other, otherOffset, byteCount);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    return o instanceof Bytes
        && ((Bytes) o).size() == data.length
        && ((Bytes) o).rangeEquals(0, data, 0, data.length);
  }

  @Override
  public int hashCode() {
    int result = hash;
    return result != 0 ? result : (hash = Arrays.hashCode(data));
  }

  @Override
  public String toString() {
    StringBuilder hex = new StringBuilder();
    for (byte b : data) {
      hex.append(String.format("%02x", b & 0xff));
    }
    return "[size=" + data.length + " hex=" + hex + "]";
  }
}
