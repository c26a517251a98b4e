package rs.mobile.delta.honda.model;

/**
 * One drawer row: a title and an icon resource. No row carries a counter.
 */
public class DrawerItem {

    private String title;
    private int icon;
    private String counter;

    public DrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean hasCounter() {
        return counter != null;
    }

    public String getCounter() {
        return counter;
    }
}
