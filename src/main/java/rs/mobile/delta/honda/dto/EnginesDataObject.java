/*
 * Holds one engine variant read from JSON: price, power, an engine text, grouped attribute lists
 * and many flat spec strings. Each spec field is bound by @SerializedName to a key whose part
 * before the double underscore names its group, such as motor__ or dimenzije__. autoId and packId
 * come from no annotated key and are set through the setters.
 */
package rs.mobile.delta.honda.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EnginesDataObject {
    /**
     * Private and unannotated, so Gson fills it only from a key literally named autoId; otherwise
     * it stays 0 until setAutoId is called.
     */
    private int autoId;
    private int packId;

    /**
     * Kept as raw text; getPrice formats it for display.
     */
    public String price;
    public String power;

    @SerializedName("engine_and_fuel")
    public String engine;
    /**
     * Each entry names a group and lists members whose present flag is Y or N.
     */
    public List<AttributesDataObject> attributes;

//engine specs
    //motor
    @SerializedName("motor__oznaka")
    public String oznakaMotora;
    @SerializedName("motor__vrsta")
    public String vrstaMotora;
    @SerializedName("motor__zapremina_cm3")
    public String zapreminaMotora;
    @SerializedName("motor__max_snaga_kw_ks_pri_ob_min")
    public String snagaMotora;
    @SerializedName("motor__max_obrt_mom_nm_pri_ob_min")
    public String obrtniMoment;
//potrosnja
    @SerializedName("potrosnja__kombinovana_voznja_lit")
    public String potrosnjaKombinovano;
    @SerializedName("potrosnja__gradska_voznja_lit")
    public String potrosnjaGrad;
    @SerializedName("potrosnja__na_otvorenom_lit")
    public String potrosnjaOtvoreno;
    @SerializedName("potrosnja__emisija_co2")
    public String emisijaCO2;
//performanse
    @SerializedName("performanse__maks_brzina_kmh")
    public String maxBrzina;
    @SerializedName("performanse__ubrzanje_0_100_kmh_s")
    public String ubrzanjeDo100;
//menjac
    @SerializedName("menjac__vrsta")
    public String vrstaMenjaca;
    //motor
    @SerializedName("motor__gorivo")
    public String gorivo;
    /**
     * Belongs with the motor__ keys although it follows the menjac__ field; Gson matches by key
     * name, so field order has no effect.
     */
    @SerializedName("motor__norma")
    public String motorNorma;
    //dimenzije
    @SerializedName("dimenzije__duzina_mm")
    public String duzina;
    @SerializedName("dimenzije__sirina_mm")
    public String sirina;
    @SerializedName("dimenzije__visina_mm")
    public String visina;
    @SerializedName("dimenzije__masa_neopt_vozila_kg")
    public String masa;
    @SerializedName("dimenzije__medjuosov_razmak_mm")
    public String medjuosovinskiRazmak;
    @SerializedName("dimenzije__visina_od_puta_mm")
    public String visinaOdPuta;
    @SerializedName("dimenzije__zaprem_rezervoara_lit")
    public String zapreminaRezervoara;
    @SerializedName("dimenzije__zaprem_prtljaznika_lit")
    public String zapreminaPrtljaznika;
    /**
     * Unannotated, so the JSON key must be exactly model_version_id; getModelVersionId exposes it
     * under a camel-case name.
     */
    public String model_version_id;

    /**
     * Returns the grouped list as parsed, or null if the key was absent from the JSON.
     */
    public List<AttributesDataObject> getAttributes() {
        return attributes;
    }

    public int getAutoId() {
        return autoId;
    }

    public String getDuzina() {
        return duzina;
    }

    public String getEmisijaCO2() {
        return emisijaCO2;
    }

    public String getEngine() {
        return engine;
    }

    public String getGorivo() {
        return gorivo;
    }

    public String getMasa() {
        return masa;
    }

    public String getMaxBrzina() {
        return maxBrzina;
    }

    public String getMedjuosovinskiRazmak() {
        return medjuosovinskiRazmak;
    }

    public String getModelVersionId() {
        return model_version_id;
    }

    public String getMotorNorma() {
        return motorNorma;
    }

    public String getObrtniMoment() {
        return obrtniMoment;
    }

    public String getOznakaMotora() {
        return oznakaMotora;
    }

    public int getPackId() {
        return packId;
    }

    public String getPotrosnjaGrad() {
        return potrosnjaGrad;
    }

    public String getPotrosnjaKombinovano() {
        return potrosnjaKombinovano;
    }

    public String getPotrosnjaOtvoreno() {
        return potrosnjaOtvoreno;
    }

    public String getPower() {
        return power;
    }

    public String getPrice() {
        // Turns "0" into "-" and appends " €" to any other value, e.g. "25990" gives "25990 €"; a
        // null price makes equals throw NullPointerException.
        return price.equals("0") ? "-" : price + " €";
    }

    public String getSirina() {
        return sirina;
    }

    public String getSnagaMotora() {
        return snagaMotora;
    }

    public String getUbrzanjeDo100() {
        return ubrzanjeDo100;
    }

    public String getVisina() {
        return visina;
    }

    public String getVisinaOdPuta() {
        return visinaOdPuta;
    }

    public String getVrstaMenjaca() {
        return vrstaMenjaca;
    }

    public String getVrstaMotora() {
        return vrstaMotora;
    }

    public String getZapreminaMotora() {
        return zapreminaMotora;
    }

    public String getZapreminaPrtljaznika() {
        return zapreminaPrtljaznika;
    }

    public String getZapreminaRezervoara() {
        return zapreminaRezervoara;
    }

    /**
     * Lets the caller attach an id after parsing, since no annotated key supplies autoId.
     */
    public void setAutoId (int autoId) {
        this.autoId = autoId;
    }

    /**
     * Same as setAutoId, for packId.
     */
    public void setPackId(int packId) {
        this.packId = packId;
    }
}
