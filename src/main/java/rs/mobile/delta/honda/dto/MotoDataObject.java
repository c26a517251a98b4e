/*
 * Holds one model entry read from JSON, with the img1 key mapped onto imgUrl.
 */
package rs.mobile.delta.honda.dto;

import com.google.gson.annotations.SerializedName;

public class MotoDataObject {

    public int id;
    public String model;
    public String description;
    public String price;
    @SerializedName("img1")
    public String imgUrl;

    public int getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getModel() {
        return model;
    }

    /**
     * Wraps the raw price for display, e.g. "8990" gives "Od 8990 €"; a null price gives "Od null
     * €".
     */
    public String getPrice() {
        return "Od " + price + " €";
    }
}
