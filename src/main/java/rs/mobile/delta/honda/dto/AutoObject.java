/*
 * Wraps the JSON data array as a list of AutoDataObject entries.
 */
package rs.mobile.delta.honda.dto;

import java.util.List;

public class AutoObject {
    public List<AutoDataObject> data;

    public List<AutoDataObject> getData() {
        return data;
    }
}
