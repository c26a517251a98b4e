/*
 * Wraps one JSON response: the integer retcode and a data list of RowDataObject rows.
 */
package rs.mobile.delta.honda.dto;

import java.util.List;

public class RowObject {

    public int retcode;
    public List<RowDataObject> data;

    public List<RowDataObject> getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
