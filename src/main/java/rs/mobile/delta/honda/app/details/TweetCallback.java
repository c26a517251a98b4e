/*
 * Single callback that passes raw JSON text to the implementing listener.
 */
package rs.mobile.delta.honda.app.details;

public interface TweetCallback {

    void onTweetReceived(String jsonData);

}
