/*
 * Stand-in for the watch face host library's WatchFaceId: the id the system gives a watch face
 * instance.
 */
package editor;

public class WatchFaceId {
    private final String id;

    public WatchFaceId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
