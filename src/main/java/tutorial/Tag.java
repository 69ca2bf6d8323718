/*
 * Pairs an integer position with a text label, both public and mutable.
 */
package tutorial;

public class Tag {
    public int position;
    public String label;

    public Tag(int position, String label) {
        this.position = position;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getPosition() {
        return position;
    }
}
