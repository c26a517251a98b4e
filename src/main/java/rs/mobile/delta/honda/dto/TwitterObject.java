/*
 * Wraps a JSON response whose data is a single TwitterDataObject, not a list.
 */
package rs.mobile.delta.honda.dto;

public class TwitterObject {

    public int retcode;
    public TwitterDataObject data;

    public TwitterDataObject getData() {
        return data;
    }

    public int getRetcode() {
        return retcode;
    }
}
