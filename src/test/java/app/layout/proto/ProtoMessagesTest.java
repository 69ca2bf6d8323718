package app.layout.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.protobuf.Parser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtoMessagesTest {
    @Test
    public void messageRoundTripsThroughBytes() throws Exception {
        Parser<Expanded> parser = Expanded.getDefaultInstance().getParserForType();
        // Field 1 (varint 1) is not in the message, so it is kept as an unknown field and written back.
        byte[] wire = {0x08, 0x01};
        Expanded parsed = parser.parseFrom(wire);
        assertArrayEquals(wire, parsed.toByteArray());
        assertEquals(parsed, parser.parseFrom(parsed.toByteArray()));
        assertEquals(Expanded.getDefaultInstance(), new Expanded.ExpandedBuilder().build());
    }
}
