/*
 * Serves a fixed string as result content for reading; openOutputStream returns null.
 */
package app.customization;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StringResultStream implements ResultStream{
    public final String content;

    public StringResultStream(String content) {
        this.content = content;
    }

    @Override
    public OutputStream openOutputStream() {
        return null;
    }

    @Override
    public InputStream openInputStream() {
        // Each call returns a fresh stream over content's bytes, encoded with the platform default
        // charset.
        return new ByteArrayInputStream(content.getBytes());
    }
}
