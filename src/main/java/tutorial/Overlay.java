package tutorial;

/**
 * A rule that hides its group while the named group's section has the named item selected.
 */
public class Overlay {
    public final String groupTitle;
    public final String sectionName;
    public final String itemName;

    public Overlay(String groupTitle, String sectionName, String itemName) {
        this.groupTitle = groupTitle;
        this.sectionName = sectionName;
        this.itemName = itemName;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getItemName() {
        return itemName;
    }
}
