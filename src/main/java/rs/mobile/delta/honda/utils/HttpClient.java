/*
 * Sends a form-encoded POST request and returns the response body as text, or null when any step
 * fails. post writes the parameters built by encodeParams, lets checkResponse log the status code,
 * then reads the body line by line. Failures are logged rather than thrown, so callers only see
 * the null result.
 */
package rs.mobile.delta.honda.utils;

import android.util.Log;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/*
Sending POST query
 */
public class HttpClient {

    private static HttpClient instance;

    public static HttpClient getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new HttpClient();
        }

        return instance;

    }

    public String post(String url, List<Pair<String, String>> params) {
        String result = null;

        InputStream inStream = null;

        try {
            URL urlObject = new URL(url);
            // Proxy.NO_PROXY opens a direct connection, bypassing any system proxy settings.
            HttpURLConnection urlConnection = (HttpURLConnection) urlObject.openConnection(Proxy.NO_PROXY);

            // Timeouts are in milliseconds, 10 s to read and 15 s to connect; a timeout raises an
            // IOException and post returns null.
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            OutputStream outputStream = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

            // The body is written and closed here, before getResponseCode in checkResponse sends
            // the request; writing after that would throw.
            writer.write(encodeParams(params));
            writer.flush();
            writer.close();
            outputStream.close();

//Checks whether query is successful or not. Depends of HTTP responses.
            checkResponse(urlConnection);

            // For a 4xx or 5xx status getInputStream throws IOException, so inStream stays null
            // and the read below fails too.
            urlConnection.connect();
            inStream = urlConnection.getInputStream();

        } catch (IOException e) {
            e.printStackTrace();
        }

        //Procita odgovor servera


        try {
            // readLine drops line endings and each line gets \n back, so a body "a\r\nb" becomes
            // "a\nb\n"; the 8 is the buffer size in characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    inStream, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }

            inStream.close();
            result = sb.toString();
        } catch (Exception e) {
            // Also catches the NullPointerException raised when inStream is null after an earlier
            // failure, leaving result null.
            Log.e("Buffer Error", "Error converting result " + e.toString());
        }


        return result;
    }

//Encoding POST params
    private String encodeParams(List<Pair<String, String>> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        // Joins pairs as key=value with &, each side URL-encoded in UTF-8: (a, "x y") and (b,
        // "1&2") give a=x+y&b=1%262, and an empty list gives an empty body.
        for (Pair<String, String> pair : params) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode(pair.first, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.second, "UTF-8"));
        }

        return result.toString();
    }

//Checks HTTP response types

    public boolean checkResponse(HttpURLConnection connection) throws IOException {
        int resCode = connection.getResponseCode();

        String response = "";
        boolean isALright = false;
        // Only 200 returns true; any other code, even 201, returns false, and codes not listed are
        // logged as 500.
        switch (resCode) {
            case 200:
                isALright = true;
                response = String.valueOf(200);
                break;
            case 400:
                isALright = false;
                response = String.valueOf(400);
                break;
            case 403:
                isALright = false;
                response = String.valueOf(403);
                break;
            case 404:
                isALright = false;
                response = String.valueOf(404);
                break;
            case 500:
                // server error occured
                response = String.valueOf(500);
                isALright = false;
                break;
            case 503:
                // server is down or not reachable
                isALright = false;
                response = String.valueOf(503);
                break;
            default:
                // unknown response code
                isALright = false;
                response = String.valueOf(500);
                break;
        }
        Log.e(this.getClass().getSimpleName(), "*****Conn response code*****" + response);
        return isALright;
    }
}
