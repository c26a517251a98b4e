/*
 * Holds one row read from JSON, with @SerializedName mapping long_desc, img_small, offer_type,
 * offer_date and pricelist_url onto fullText, imgUrlSmall, offerType, datum and priceListUrl.
 */
package rs.mobile.delta.honda.dto;

import com.google.gson.annotations.SerializedName;

public class RowDataObject {
    /**
     * id, model, kind, title and img carry no annotation, so Gson matches them to keys with the
     * same names.
     */
    public int id;
    public String model;
    public String kind;
    public String title;
    @SerializedName("long_desc")
    public String fullText;
    public String img;
    @SerializedName("img_small")
    public String imgUrlSmall;
    @SerializedName("offer_type")
    public String offerType;
    @SerializedName("offer_date")
    public String datum;
    /**
     * Has no getter, so it is read through the public field.
     */
    @SerializedName("pricelist_url")
    public String priceListUrl;

    public String getDatum() {
        return datum;
    }

    public String getFullText() {
        return fullText;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getImgUrlSmall() {
        return imgUrlSmall;
    }

    public String getKind() {
        return kind;
    }

    public String getModel() {
        return model;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getTitle() {
        return title;
    }
}
