/*
 * Holds one item read from JSON, with @SerializedName mapping the server keys long_desc and
 * offer_date onto fullText and datum; unannotated fields match keys of the same name.
 */
package rs.mobile.delta.honda.dto;

import com.google.gson.annotations.SerializedName;

public class AktuelnostiDataObject {
    public int id;
    public String title;
    public String img;
    @SerializedName("long_desc")
    public String fullText;
    public String url;
    @SerializedName("offer_date")
    public String datum;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getFullText() {
        return fullText;
    }

    /**
     * Returns the url field unchanged.
     */
    public String getShareUrl() {
        return url;
    }

    public String getDatum() {
        return datum;
    }
}
