package rs.mobile.delta.honda.model;

/**
 * One list row: an id, a title, an optional subtitle, and either an image URL or a local image
 * resource.
 */
public class RowItem {

    private long id;
    private String imageUrl;
    private int imageResource;
    private String title;
    private String subtitle;

    public RowItem(long id, String imageUrl, String title, String subtitle) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.subtitle = subtitle;
    }

    public RowItem(int imageResource, String title, String subtitle) {
        this.imageResource = imageResource;
        this.title = title;
        this.subtitle = subtitle;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
