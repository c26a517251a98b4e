/*
 * Wraps the JSON data array as a list of MotoDataObject entries.
 */
package rs.mobile.delta.honda.dto;

import java.util.List;

public class MotoObject {
    public List<MotoDataObject> data;

    public List<MotoDataObject> getData() {
        return data;
    }
}
