package rs.mobile.delta.honda.dto;

public class MembersDataObject {
    public String value ;//naziv
    public String present ;

    public String getValue() {
        return value;
    }

    //Y - postoji, N - ne postoji
    public boolean isPresent() {
        // Only exactly "Y" counts as present; a null value throws NullPointerException.
        return present.equals("Y");
    }
}
