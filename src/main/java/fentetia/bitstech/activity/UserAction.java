/*
 * Builds and sends the app's server API calls; each public method turns its arguments into a
 * request and returns the JSONObject that the shared JSONParser gives back. Most calls pass form
 * parameters as a NameValuePair list to makeHttpRequest, using either GET or POST. Profile updates
 * and the two bet submissions instead build a JSON body wrapped under a "data" key and hand its
 * text to sendUpdateInfo or sendBetList. Every endpoint URL is fixed when the instance is created,
 * and no method changes a field of this class.
 */
package fentetia.bitstech.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fentetia.bitstech.model.Match;
import fentetia.bitstech.utility.JSONParser;
import fentetia.bitstech.utility.Utility;

public class UserAction {
    /**
     * Method names passed as plain strings to makeHttpRequest.
     */
    private static String POST = "POST";
    private static String GET = "GET";
    private static String tag = "tag";
    /**
     * One parser is shared by every request this instance makes.
     */
    private JSONParser jsonParser = new JSONParser();
    /**
     * Field initializers run in declaration order when the object is constructed, so
     * Utility.web_ip is read once per instance; a changed address only reaches a new UserAction.
     * URL and key must be declared above the fields that append to them.
     */
    private String URL = "https://" + Utility.web_ip + "/api/";
    /**
     * Path segment placed between the API root and most endpoint names; login and register are
     * built without it.
     */
    private String key = "wechoicesoccerbet/";

    private String LOGIN_URL = URL + "login";
    private String TEAM_URL = URL + key + "teams";
    private String LEAGUE_URL = URL + key + "leagues";
    private String MATCH_URL = URL + key + "matches";
    private String REGISTER_URL = URL + "register";
    /**
     * These three URLs are spelled out in full rather than built from URL and key, so they do not
     * follow changes to either field.
     */
    private String TEMP_MIXBET_URL = "https://" + Utility.web_ip + "/api/wechoicesoccerbet/android_bet_mpl";
    private String HANDISEND_URL = "https://" + Utility.web_ip + "/api/wechoicesoccerbet/match_odds";
    private String TIMP_HANDIBET_URL = "https://" + Utility.web_ip + "/api/wechoicesoccerbet/android_bet_hdp";
    private String BET_HISTORY_URL = URL + key + "bet_history";
    /**
     * Resolves to the same endpoint as CAHS_REQUEST; transferCash and cashReqApi post different
     * parameter sets to it.
     */
    private String CASH_TRANSFER_URL = URL + key + "cash_transaction";
    private String UPDATE_INFO_URL = URL + key + "update_profile";
    private String USER_REPORT = URL + key + "bet_user_report";
    private String TOPUP = URL + key + "topup_code";
    private String PASSWARD_RESET = URL + key + "change_password";

    private String CAHS_REQUEST = URL + key + "cash_transaction";

    private String GET_MULTIPLY_VALUE = URL + key + "android_multiply_prize";

    /**
     * Sends a GET with an empty parameter list; the caller reads the returned JSON.
     */
    public JSONObject getMultiplyValuesApi() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return jsonParser.makeHttpRequest(GET_MULTIPLY_VALUE, GET,
                params);
    }

    /**
     * Posts the login name and password as form fields and returns the parser's result for
     * LOGIN_URL unchanged, with no checking here.
     */
    public JSONObject doLogin(String lName, String password) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("login", lName));
        params.add(new BasicNameValuePair("password", password));
        return jsonParser.makeHttpRequest(LOGIN_URL, POST,
                params);
    }

    public JSONObject changePassword(int id, String currentPass, String newPass) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The int id is concatenated with an empty string because BasicNameValuePair only holds
        // strings.
        params.add(new BasicNameValuePair("id", "" + id));
        params.add(new BasicNameValuePair("current_password", currentPass));
        params.add(new BasicNameValuePair("new_password", newPass));
        return jsonParser.makeHttpRequest(PASSWARD_RESET, POST,
                params);
    }

    public JSONObject transferCash(String userId,
                                   String amount,
                                   String type) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("amount", amount));
        params.add(new BasicNameValuePair("type", type));
        // status is always sent as "0"; the caller supplies only the user, amount and type, all as
        // already formatted strings.
        params.add(new BasicNameValuePair("status", "0"));
        return jsonParser.makeHttpRequest(CASH_TRANSFER_URL, POST,
                params);
    }

    /**
     * Unlike the form-based calls, the profile goes out as one JSON document shaped {"data": {id,
     * name, password, email, address, phone}}, passed as text to sendUpdateInfo.
     */
    public JSONObject updateUserProfile(String id, String name,
                                        String password, String email,
                                        String address, String phone) {
        // Building Parameters
        JSONObject jsonObject = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("password", password);
            jsonObject.put("email", email);
            jsonObject.put("address", address);
            jsonObject.put("phone", phone);
            dataObj.put("data", jsonObject);
        } catch (JSONException e) {
            // A failed put is only printed, and the request still goes out with the fields added
            // before the failure.
            e.printStackTrace();
        }
        return jsonParser.sendUpdateInfo(UPDATE_INFO_URL, dataObj.toString());
    }

    public JSONObject getMatchByDate(String type) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The type argument is sent under the parameter name "match"; nothing here parses or
        // checks it as a date.
        params.add(new BasicNameValuePair("match", type));

        return jsonParser.makeHttpRequest(MATCH_URL, GET, params);
    }

    /**
     * Registration goes over GET, unlike login. geo_data and gcm_id are sent under the names
     * geo_location and gcm_registration_id.
     */
    public JSONObject registerUserToServer(String name, String phone,
                                           String email, String address,
                                           String imei, String geo_data, String gcm_id) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("name", name));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("address", address));
        params.add(new BasicNameValuePair("phone", phone));
        params.add(new BasicNameValuePair("imei", imei));
        params.add(new BasicNameValuePair("geo_location", geo_data));
        params.add(new BasicNameValuePair("gcm_registration_id", gcm_id));
        return jsonParser.makeHttpRequest(REGISTER_URL, GET,
                params);
    }

    /**
     * Builds {"data": {user_id, amount, bet_list: [...]}} with one bet_list entry per Match in
     * list order, logs the body and URL, then sends the text with sendBetList. An empty list sends
     * an empty bet_list array.
     */
    public JSONObject mixBetToServer(int user_id, String amount, List<Match> betList) {
        // Building Parameters
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("amount", amount);
            JSONArray jArr = new JSONArray();
            for (int i = 0; i < betList.size(); i++) {
                // Each entry has its own try, so a failing put drops only that match: the entry
                // reaches jArr only after all its fields are set.
                try {
                    JSONObject json = new JSONObject();
                    json.put("match_id", betList.get(i).getSid());
                    json.put("bet_type", betList.get(i).getBetType());
                    // The odds source depends on the bet type. Exactly "body" takes the body odd
                    // and unit, and any other value takes the gp pair. getBetType must not be
                    // null, since equals is called on it.
                    if (betList.get(i).getBetType().equals("body")) {
                        json.put("odd", betList.get(i).getBody_odd());
                        json.put("odd_unit", betList.get(i).getBody_odd_unit());
                    } else {
                        json.put("odd", betList.get(i).getGp_odd());
                        json.put("odd_unit", betList.get(i).getGp_odd_unit());
                    }
                    json.put("is_home_up", betList.get(i).is_home_up());
                    json.put("bet_team_id", betList.get(i).getBet_team_id());
                    json.put("eng_home_team", betList.get(i).getHometeam_eng_name());
                    json.put("eng_away_team", betList.get(i).getAwayteam_eng_name());
                    json.put("myan_home_team", betList.get(i).getHometeam_myan_name());
                    json.put("myan_away_team", betList.get(i).getAwayteam_myan_name());

                    json.put("home_team_id", betList.get(i).getHometeam_id());
                    json.put("away_team_id", betList.get(i).getAwayteam_id());

                    json.put("bet_team", betList.get(i).getBetteam());
                    jArr.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Attached after the loop, so bet_list holds every entry that was built without error.
            jsonObject.put("bet_list", jArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is nested under "data" for the server. If this put failed, dataObject would
        // stay empty and "{}" would be sent.
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("data", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("mix_per_lay_betting", "" + dataObject.toString());
        Log.i("url", "" + TEMP_MIXBET_URL);
        return jsonParser.sendBetList(TEMP_MIXBET_URL, dataObject.toString());
    }

    public JSONObject topUp(int user_id, String code) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Both values are concatenated with an empty string, so a null code is sent as the text
        // "null".
        params.add(new BasicNameValuePair("user_id", "" + user_id));
        params.add(new BasicNameValuePair("code", "" + code));
        return jsonParser.makeHttpRequest(TOPUP, GET,
                params);
    }

    public JSONObject getUserReport(int user_id, String startDate, String endDate) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Dates are passed through as given, under from_date and to_date; their format is left to
        // the caller.
        params.add(new BasicNameValuePair("user_id", "" + user_id));
        params.add(new BasicNameValuePair("from_date", "" + startDate));
        params.add(new BasicNameValuePair("to_date", "" + endDate));
        return jsonParser.makeHttpRequest(USER_REPORT, GET,
                params);
    }

    public JSONObject getBetHistory(String date, int user_id) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("date", date));
        params.add(new BasicNameValuePair("user_id", "" + user_id));
        return jsonParser.makeHttpRequest(BET_HISTORY_URL, GET,
                params);
    }

    public JSONObject handiSendToServer(int match_id) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("match_id", "" + match_id));
        return jsonParser.makeHttpRequest(HANDISEND_URL, GET,
                params);
    }

    /**
     * Sends a single-match bet in the same {"data": {...}} envelope as mixBetToServer. Here
     * match_count is fixed at 1 and bet_list holds at most one entry, which carries bet_id 0 and
     * the match's own amount alongside the total amount.
     */
    public JSONObject handiBetToServer(int user_id, String totalAmount, Match match) {

        // Building Parameters
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
            jsonObject.put("amount", totalAmount);
            jsonObject.put("match_count", 1);
            JSONArray jArr = new JSONArray();
            try {
                JSONObject json = new JSONObject();
                json.put("bet_id", 0);
                json.put("match_id", match.getSid());
                json.put("bet_type", match.getBetType());
                json.put("bet_team_id", match.getBet_team_id());

                json.put("amount", match.getAmount());
                json.put("eng_home_team", match.getHometeam_eng_name());
                json.put("myan_home_team", match.getHometeam_myan_name());
                json.put("eng_away_team", match.getAwayteam_eng_name());
                json.put("myan_away_team", match.getAwayteam_myan_name());

                json.put("home_team_id", match.getHometeam_id());
                json.put("away_team_id", match.getAwayteam_id());

                json.put("bet_team", match.getBetteam());
                // Uses the same body/gp odds choice as mixBetToServer, so the bet type must be
                // non-null here too.
                if (match.getBetType().equals("body")) {
                    json.put("odd", match.getBody_odd());
                    json.put("odd_unit", match.getBody_odd_unit());
                } else {
                    json.put("odd", match.getGp_odd());
                    json.put("odd_unit", match.getGp_odd_unit());
                }
                json.put("is_home_up", match.is_home_up());
                jArr.put(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObject.put("bet_list", jArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put("data", jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("handi_bet_betting", "" + dataObject.toString());
        Log.i("url", "" + TIMP_HANDIBET_URL);
        return jsonParser.sendBetList(TIMP_HANDIBET_URL, dataObject.toString());
    }

    /**
     * Posts to the same endpoint as transferCash but with request_type and a numeric amount. The
     * long is rendered in plain decimal digits, so 5000 becomes "5000".
     */
    public JSONObject cashReqApi(int user_id, String request_type, long amount) {

        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("user_id", "" + user_id));
        params.add(new BasicNameValuePair("amount", "" + amount));
        params.add(new BasicNameValuePair("request_type", "" + request_type));
        // getting JSON Object
        return jsonParser.makeHttpRequest(CAHS_REQUEST, POST,
                params);
    }
}
