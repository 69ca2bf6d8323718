/*
 * Provides a UTF-8 charset and two helpers that check and compare byte ranges.
 */
package bytes;

import java.nio.charset.Charset;

public final class ByteUtil {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // OR-ing keeps any sign bit, so one test catches a negative offset or count; comparing
        // against size - offset avoids overflow in offset + byteCount.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(
                    String.format("size=%s offset=%s byteCount=%s", size, offset, byteCount));
        }
    }

    public static boolean arrayRangeEquals(
            byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (a[i + aOffset] != b[i + bOffset]) return false;
        }
        return true;
    }
}
