/*
 * Pairs an output opener and an input opener over one result store; implementations decide where
 * the bytes live.
 */
package app.customization;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public interface ResultStream {
    OutputStream openOutputStream() throws FileNotFoundException;
    InputStream openInputStream() throws FileNotFoundException;
}
