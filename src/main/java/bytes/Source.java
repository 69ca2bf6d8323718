package bytes;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies a stream of bytes.
 */
public interface Source extends Closeable {

  /** Reads up to {@code byteCount} bytes into {@code sink} and returns the number read. */
  long read(Buffer sink, long byteCount) throws IOException;

  /**
   * Redeclared from Closeable. Closing may fail with an IOException.
   */
  @Override void close() throws IOException;
}
