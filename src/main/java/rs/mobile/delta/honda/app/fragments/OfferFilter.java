/*
 * Lets each list tab choose which loaded offers go into its own row list.
 */
package rs.mobile.delta.honda.app.fragments;

import java.util.List;

import rs.mobile.delta.honda.dto.RowDataObject;
import rs.mobile.delta.honda.model.RowItem;

public interface OfferFilter {
    void addMatchingOffer(List<RowItem> offers, RowDataObject offer);

}
