/*
 * Sends HTTP requests and turns each reply body into a JSONObject, logging and returning null on
 * any I/O or JSON failure. makeHttpRequest URL-encodes name/value pairs into a query string, which
 * it appends to the URL for GET and otherwise sends as a form body. The two JSON senders post a
 * ready-made JSON string. All three go through request, which writes a body only when one is given
 * and reads the whole reply as UTF-8.
 */
package fentetia.bitstech.utility;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {

    // params go URL-encoded in the query for GET, else as a form body
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (NameValuePair param : params) {
                // Joins the pairs with & and encodes each name and value in UTF-8. For example,
                // Aung Ko & Co becomes Aung+Ko+%26+Co, so an & inside a value can't split the
                // pair.
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getName(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (IOException e) {
            Log.e("JSONParser", "" + e);
            return null;
        }
        if (method.equals("GET")) {
            // With no params the URL still gets a trailing '?'.
            return request(url + "?" + query, method, null, null);
        }
        return request(url, method, "application/x-www-form-urlencoded", query.toString());
    }

    public JSONObject sendUpdateInfo(String url, String json) {
        return request(url, "POST", "application/json", json);
    }

    public JSONObject sendBetList(String url, String json) {
        return request(url, "POST", "application/json", json);
    }

    private JSONObject request(String url, String method, String type, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                // The charset suffix tells the server the body is UTF-8, matching the bytes
                // written next.
                connection.setRequestProperty("Content-Type", type + "; charset=UTF-8");
                // Opening the output stream connects. For a request without a body, getInputStream
                // below makes the connection.
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            // getInputStream throws IOException when the HTTP status is 400 or more, so error
            // replies also give null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder reply = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                reply.append(line).append('\n');
            }
            reader.close();
            // A reply that is a JSON array, or empty, throws JSONException here and gives null.
            return new JSONObject(reply.toString());
        } catch (IOException | JSONException e) {
            Log.e("JSONParser", url + ": " + e);
            return null;
        }
    }
}
