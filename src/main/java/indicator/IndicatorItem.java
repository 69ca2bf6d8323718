package indicator;

/**
 * One label of the text indicator strip: a group's title and shown description at a position.
 * The timestamp is the state compared by the list diff, so a new stamp makes an item re-bind.
 */
public class IndicatorItem {
    public int position;
    public final String title;
    public final String description;
    public final long timestampSec;

    public IndicatorItem(int position, String title, String description, long timestampSec) {
        this.position = position;
        this.title = title;
        this.description = description;
        this.timestampSec = timestampSec;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return title;
    }

    public int getType() {
        return position;
    }

    public long getState() {
        return timestampSec;
    }

    public String getText() {
        return description;
    }
}
