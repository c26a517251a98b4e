/*
 * One package read from JSON: an id, a name and the list of EnginesDataObject variants it
 * contains.
 */
package rs.mobile.delta.honda.dto;

import java.util.List;

public class PackagesDataObject {
    public int id;
    public String name;
    public List<EnginesDataObject> engines;

    public List<EnginesDataObject> getEngines() {
        return engines;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
