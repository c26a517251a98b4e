/*
 * Holds one model entry read from JSON: id, image, texts, two price-list URLs and an array of
 * packages.
 */
package rs.mobile.delta.honda.dto;

import com.google.gson.annotations.SerializedName;

public class AutoDataObject {
    public int id;
    public String img;
    public String title;
    public String subtitle;
    public String model;
    public String description;
    /**
     * Gson fills pricelist and equipment from pricelist_url and equip_pricelist_url, so renaming
     * these fields keeps the mapping but editing the annotation strings breaks it.
     */
    @SerializedName("pricelist_url")
    public String pricelist;
    @SerializedName("equip_pricelist_url")
    public String equipment;
    /**
     * An array rather than a List; each package nests its own engine variants.
     */
    public PackagesDataObject[] packs;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getModel() {
        return model;
    }

    public String getDescription() {
        return description;
    }

    public String getPricelist() {
        return pricelist;
    }

    public String getEquipment() {
        return equipment;
    }

    public PackagesDataObject[] getPacks() {
        return packs;
    }
}
