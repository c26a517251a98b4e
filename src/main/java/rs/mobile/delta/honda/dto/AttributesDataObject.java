/*
 * Pairs a group name with that group's MembersDataObject list, read from JSON.
 */
package rs.mobile.delta.honda.dto;

import java.util.List;

public class AttributesDataObject {

    public String group;
    public List<MembersDataObject> members;

    public String getGroup() {
        return group;
    }

    public List<MembersDataObject> getMembers() {
        return members;
    }
}
