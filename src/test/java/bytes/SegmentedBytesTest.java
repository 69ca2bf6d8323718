/*
 * Tests a segmented byte buffer and its snapshots. Bytes written across two segments must read,
 * compare, hash, slice and encode like one flat array, and a snapshot longer than the buffer
 * throws.
 */
package bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SegmentedBytesTest {
    @Test
    public void byteStringOverTwoSegmentsReadsLikeOneArray() {
        // Three bytes short of one segment, so "hello, world" begins in the first segment and
        // continues in the second.
        byte[] filler = new byte[Segment.SIZE - 3];
        Arrays.fill(filler, (byte) 'a');
        byte[] hello = "hello, world".getBytes(StandardCharsets.UTF_8);
        Buffer buffer = new Buffer().write(filler).write(hello);
        byte[] all = new byte[filler.length + hello.length];
        System.arraycopy(filler, 0, all, 0, filler.length);
        System.arraycopy(hello, 0, all, filler.length, hello.length);

        Bytes snapshot = buffer.snapshot(all.length);
        // The snapshot equals a flat copy and has the same hash, even though its bytes are split
        // across segments.
        assertEquals(new Bytes(all), snapshot);
        assertEquals(new Bytes(all).hashCode(), snapshot.hashCode());
        assertEquals((byte) 'l', snapshot.getByte(Segment.SIZE - 1)); // the third byte of "hello", in the second segment
        assertEquals("hello, world", snapshot.substring(filler.length, all.length).utf8());
        // Takes a second snapshot and checks the Base64 of the "hello, world" slice.
        assertEquals("aGVsbG8sIHdvcmxk", buffer.snapshot(all.length).substring(filler.length, all.length).base64());
    }

    @Test
    public void snapshotBeyondTheBufferThrows() {
        Buffer buffer = new Buffer().write(new byte[] {1, 2, 3});
        // Asking for four bytes from a three-byte buffer throws ArrayIndexOutOfBoundsException.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> buffer.snapshot(4));
    }
}
