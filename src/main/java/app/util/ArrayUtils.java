package app.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ArrayUtils {
    private static final File[] EMPTY_FILES = new File[0];

    private ArrayUtils() {
    }

    /**
     * A null listing (an unreadable or missing directory) becomes an empty array.
     */
    public static File[] nullToEmpty(File[] files) {
        return files == null ? EMPTY_FILES : files;
    }

    /**
     * Copies until the end of the input; neither stream is closed.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
