/*
 * Gathers helpers used across the app. It builds intents for social pages, preferring an installed
 * app's scheme where one is detected, inflates tab views, reads the device account email and
 * validates input. It also assembles the name/value lists that the backend tasks POST: the inquiry
 * lists encrypt every value except the tag through this object's Encryptor, while the base lists
 * send plain text. Callers get instances both from new AppUtils() and from the lazy getInstance,
 * and each instance holds its own Encryptor.
 */
package rs.mobile.delta.honda.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentTabHost;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import rs.mobile.delta.honda.util.Encryptor;
import rs.mobile.delta.honda.app.R;
import rs.mobile.delta.honda.app.details.WallpapersActivity;

public class AppUtils {

    private static AppUtils instance;
    /**
     * Each instance owns one Encryptor, and encrypt passes every call to it.
     */
    private Encryptor encryptor = new Encryptor();


    /**
     * mode picks the target: 0 Facebook, 1 Twitter, 2 LinkedIn, 3 YouTube, 4 the in-app wallpaper
     * screen. Any other value returns null, so callers must check the result before starting an
     * activity.
     */
    public static Intent createSocialIntent(Context context, int mode) {
        Intent i = null;

        switch (mode){
            case 0:
                i = createFacebookIntent(context);
                break;

            case 1:
                i = createTwitterIntent(context);
                break;

            case 2:
                i = createLinkedInIntent(context);
                break;

            case 3:
                i = createYoutubeIntent(context);
                break;

            case 4:
                // This is an explicit intent for WallpapersActivity, unlike the other modes, which
                // are ACTION_VIEW URIs.
                i = new Intent().setClass(context, WallpapersActivity.class);
                break;
        }

        return i;
    }


    /**
     * Created on the first call and reused after that; AnalyticsTracker reaches getAccountEmail
     * through this shared instance.
     */
    public static AppUtils getInstance() {
        if(instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    public static Intent createOfferIntent() {
        // A plain browser intent with no installed-app check.
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://offers.example/ponuda"));
        return i;
    }
    public static Intent createFacebookIntent(Context context) {
        Intent i;
        try{
            // getPackageInfo throws NameNotFoundException when the package is absent; that throw
            // is what selects the web URL in the catch.
            context.getPackageManager().
                    getPackageInfo("com.facebook.katana", 0);
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
        } catch(Exception e) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/ExampleDealer"));
        }
        return i;
    }

    public static Intent createTwitterIntent(Context context) {
        Intent i;
        try{
            context.getPackageManager().
                    getPackageInfo("com.twitter.android", 0);
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=Example_Dealer"));
        } catch(Exception e) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/Example_Dealer"));
        }
        return i;
    }


    public static Intent createLinkedInIntent(Context context) {
        Intent i;
        try{
            context.getPackageManager().
                    getPackageInfo("com.linkedin.android", 0);
            // Both branches build the same http URL, so the installed-app check does not change
            // the intent returned.
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/company/example-dealer"));
        } catch(Exception e) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.linkedin.com/company/example-dealer"));
        }
        return i;
    }
    public static Intent createYoutubeIntent(Context context) {
        Intent i;
        try{
            context.getPackageManager().
                    getPackageInfo("com.google.android.youtube", 0);
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/user/exampledealer"));
        } catch (PackageManager.NameNotFoundException e) {
            i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/user/exampledealer"));
        }
        return i;
    }


    /**
     * The view is inflated with attachToRoot false so the tab host can take it as an indicator,
     * while the tab widget still supplies layout params; text is shown in tabVewTitle.
     */
    public View createTabView(Activity activity, FragmentTabHost tabHost, final String text) {
        View tabview = LayoutInflater.from(activity).
                inflate(R.layout.tab_view, tabHost.getTabWidget(), false);
        TextView tv = (TextView) tabview.findViewById(R.id.tabVewTitle);
        tv.setText(text);
        return tabview;
    }

    /** Helper method to get the first e-mail account on the device. */
    public String getAccountEmail(Context context) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        String ret = null;

        //till android marshmallow
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            AccountManager accountManager = AccountManager.get(context);
             Account[] accountArray = accountManager.getAccounts();
            for (Account account : accountArray) {
                if (emailPattern.matcher(account.name).matches()) {
                    ret = account.name;
                    break;
                }
            }
        } else{
            ret = "ANDROID M ILI N";
        }
        return ret;
    }


    public String getTrimmedText(EditText editText) {
        // Strips leading and trailing whitespace; for example, "  a b " gives "a b", and a field
        // of only spaces yields "", which isEmpty treats as empty.
        return  editText.getText().toString().trim();
    }


    /**
     * Plain-text values in this order: tag, platform "Android", and a fixed version string.
     */
    public List<Pair<String, String>> buildBaseParams(String tag) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        try{
            params.add(new Pair<String, String>("tag", tag));
            params.add(new Pair<String, String>("platform", "Android"));
            params.add(new Pair<String, String>("version", "0.1.000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Same as buildBaseParams, with the id added as decimal text right after the tag; for example,
     * carid 42 gives ("id","42").
     */
    public List<Pair<String, String>> buildParamsWithId(String tag, int carid ) {
        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();
        try{
            params.add(new Pair<String, String>("tag", tag));
            params.add(new Pair<String, String>("id", String.valueOf(carid)));
            params.add(new Pair<String, String>("platform", "Android"));
            params.add(new Pair<String, String>("version", "0.1.000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * The tag is sent in plain text and every other value, including platform and version, is
     * encrypted. If an encrypt call throws, the list comes back holding only the pairs added
     * before it.
     */
    public List<Pair<String, String>> buildTestDriveParams(String version, String code, String name,
                                                           String phone, String email, String inquiryCar,
                                                            String currentCar) {

        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();

        try{
            params.add(new Pair<String, String>("tag", "inquiry-sched_test_drive"));

            params.add(new Pair<String, String>("user_code", encrypt(code)));
            params.add(new Pair<String, String>("platform", encrypt("Android")));
            params.add(new Pair<String, String>("version", encrypt(version)));
            params.add(new Pair<String, String>("name", encrypt(name)));
            params.add(new Pair<String, String>("phone", encrypt(phone)));
            params.add(new Pair<String, String>("email", encrypt(email)));
            params.add(new Pair<String, String>("which_car", encrypt(inquiryCar)));
            params.add(new Pair<String, String>("current_car", encrypt(currentCar)));

        } catch(Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    public List<Pair<String, String>> buildEvaluationParams(String version, String code, String name,
                                                            String phone, String email, String model,
                                                            String year, String km, String message,
                                                            String uri) {

        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();

        try{
            params.add(new Pair<String, String>("tag", "inquiry-sched_car_evaluation"));

            params.add(new Pair<String, String>("user_code", encrypt(code)));
            params.add(new Pair<String, String>("platform", encrypt("Android")));
            params.add(new Pair<String, String>("version", encrypt(version)));
            params.add(new Pair<String, String>("name", encrypt(name)));
            params.add(new Pair<String, String>("phone", encrypt(phone)));
            params.add(new Pair<String, String>("email", encrypt(email)));
            params.add(new Pair<String, String>("model", encrypt(model)));
            params.add(new Pair<String, String>("prod_year", encrypt(year)));
            params.add(new Pair<String, String>("km", encrypt(km)));
            params.add(new Pair<String, String>("comments", encrypt(message)));
            // Besides the tag, photo_url is the only value sent unencrypted.
            params.add(new Pair<String, String>("photo_url", uri));

        } catch(Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public List<Pair<String, String>> buildServiceParams(String version, String code, String name,
                                                                String phone, String email, String vehicleType,
                                                                String motorType,String brand,
                                                                String kind, String paymentKind,String year,
                                                                String km, String comments) {

        List<Pair<String, String>> params = new ArrayList<Pair<String, String>>();

        try{
            params.add(new Pair<String, String>("tag", "inquiry-sched_service"));

            params.add(new Pair<String, String>("user_code", encrypt(code)));
            params.add(new Pair<String, String>("platform", encrypt("Android")));
            params.add(new Pair<String, String>("version", encrypt(version)));
            params.add(new Pair<String, String>("name", encrypt(name)));
            params.add(new Pair<String, String>("phone", encrypt(phone)));
            params.add(new Pair<String, String>("email", encrypt(email)));
            params.add(new Pair<String, String>("vehicle_type", encrypt(vehicleType)));
            params.add(new Pair<String, String>("motor_type", encrypt(motorType)));
            // The brand argument is sent under the key "model", kind under "model_kind", and
            // comments under "malfunction_desc".
            params.add(new Pair<String, String>("model", encrypt(brand)));
            params.add(new Pair<String, String>("model_kind", encrypt(kind)));
            params.add(new Pair<String, String>("payment_kind", encrypt(paymentKind)));
            params.add(new Pair<String, String>("prod_year", encrypt(year)));
            params.add(new Pair<String, String>("km", encrypt(km)));
            params.add(new Pair<String, String>("malfunction_desc", encrypt(comments)));

        } catch(Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public boolean isValidEmail(CharSequence target) {
        // A null target returns false instead of throwing; otherwise the whole sequence must match
        // the platform email pattern.
        return (target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }


    /**
     * When input is null or empty, it marks the field with the error text and returns false.
     * Whitespace-only input counts as filled unless it was first trimmed with getTrimmedText.
     */
    public boolean validateRequired(String input, EditText field, String error) {
        if(isEmpty(input)) {
            field.setError(error);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Declares the Encryptor's checked exceptions so each caller decides how to handle a failure;
     * the parameter builders above catch and print them.
     */
    public String encrypt(String data) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encryptor.encrypt(data);
    }


    /**
     * Returns a boxed Boolean, which callers such as validateRequired use in an if through
     * auto-unboxing.
     */
    public Boolean isEmpty(String inp) {
        return (inp == null || inp.length() == 0);
    }


    /**
     * If the package lookup fails, it falls back to the same fixed version string that the base
     * parameter lists use.
     */
    public String getAppVersion(Context context){
        String txt = null;
        try {
            txt = context.getPackageManager().
                    getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            txt = "0.1.000";
        }
        return txt;
    }

}
