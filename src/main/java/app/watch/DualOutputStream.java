/*
 * Each call goes to the first stream, then the second; if the first throws, the second does not
 * get that call.
 */
package app.watch;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes every byte to two streams.
 */
public class DualOutputStream extends OutputStream {
    public final OutputStream first;
    public final OutputStream second;

    public DualOutputStream(OutputStream first, OutputStream second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void write(int b) throws IOException {
        first.write(b);
        second.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        first.write(b, off, len);
        second.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        first.flush();
        second.flush();
    }

    @Override
    public void close() throws IOException {
        // The finally block closes the second stream even when closing the first throws; an
        // exception from the second then replaces the first's.
        try {
            first.close();
        } finally {
            second.close();
        }
    }
}
