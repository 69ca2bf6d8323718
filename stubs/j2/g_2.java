/*
 * Stand-in for the watch face host library's UserStyleSchema: the face's settings.
 */
package j2;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public final List<h_2> settings;

    public g_2(List<? extends h_2> settings) {
        this.settings = new ArrayList<>(settings);
    }
}
