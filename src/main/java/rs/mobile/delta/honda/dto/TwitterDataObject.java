/*
 * Holds one tweet read from JSON: user_name, user_screen_name and user_profile_img_url map onto
 * userName, screenName and img, while tweet matches by name.
 */
package rs.mobile.delta.honda.dto;

import com.google.gson.annotations.SerializedName;

public class TwitterDataObject {
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_screen_name")
    public String screenName;
    public String tweet;
    @SerializedName("user_profile_img_url")
    public String img;

    public String getScreenName() {
        return screenName;
    }

    public String getUserName() {
        return userName;
    }

    public String getTweet() {
        return tweet;
    }

    public String getImg() {
        return img;
    }
}
