/*
 * Wraps the JSON data array as a list of AktuelnostiDataObject items.
 */
package rs.mobile.delta.honda.dto;

import java.util.List;

public class AktuelnostiObject {
    public List<AktuelnostiDataObject> data;

    public List<AktuelnostiDataObject> getData() {
        return data;
    }
}
