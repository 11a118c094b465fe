// Stand-in for the betting server that UserAction talks to, which can't be had here: HTTPS on a free port of localhost
// in the tests' JVM; users, bets and cash requests in memory; matches, prize table and top-up codes from stubs/data.json.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import fentetia.bitstech.utility.Utility;

public class BetServer {
    private final JSONObject data;
    private final HttpsServer server;
    private final List<JSONObject> users = new ArrayList<>();
    private final List<JSONObject> bets = new ArrayList<>();
    private final List<JSONObject> cashRequests = new ArrayList<>();
    String query; // the last request's, for the tests

    // starts it; the JVM trusts its certificate as a device does once it is installed, and Utility.web_ip points at it
    public BetServer() throws Exception {
        data = new JSONObject(Files.readString(Path.of("stubs/data.json")));
        char[] password = "stubpass".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(new FileInputStream("stubs/localhost.p12"), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/", this::handle);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        Utility.web_ip = "localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            boolean json = body.startsWith("{");
            Map<String, String> p = form(query = exchange.getRequestURI().getRawQuery());
            p.putAll(form(json ? null : body));
            JSONObject d = json ? new JSONObject(body).getJSONObject("data") : new JSONObject();
            for (Iterator<String> keys = d.keys(); keys.hasNext(); ) {
                String key = keys.next();
                p.put(key, d.getString(key));
            }
            String path = exchange.getRequestURI().getPath();
            reply = answer(path.substring(path.lastIndexOf('/') + 1), p, d);
        } catch (Exception e) {
            reply = refuse("" + e);
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // p holds the query, the form and the fields of the JSON body's "data" as text, d that "data" itself
    private JSONObject answer(String api, Map<String, String> p, JSONObject d) throws Exception {
        String id = p.getOrDefault("user_id", p.get("id"));
        JSONObject user = id == null ? null : users.get(Integer.parseInt(id) - 1);
        switch (api) {
            case "register":
                user = new JSONObject(p).put("id", users.size() + 1).put("balance", 0)
                        .put("password", String.format("%06d", new Random().nextInt(1000000)));
                users.add(user);
                return ok(user);
            case "login":
                for (JSONObject u : users) {
                    if ((p.get("login").equals(u.getString("name")) || p.get("login").equals(u.getString("phone")))
                            && p.get("password").equals(u.getString("password"))) {
                        return ok(u);
                    }
                }
                return refuse("Wrong login or password");
            case "change_password":
                if (!user.getString("password").equals(p.get("current_password"))) {
                    return refuse("Wrong current password");
                }
                user.put("password", p.get("new_password"));
                return ok(new JSONObject());
            case "update_profile":
                for (String key : new String[]{"name", "password", "email", "address", "phone"}) {
                    user.put(key, p.get(key));
                }
                return ok(user);
            case "matches":
                return ok(new JSONObject().put("data", select("date", p.get("match"))));
            case "match_odds":
                JSONObject match = select("sid", p.get("match_id")).optJSONObject(0);
                return match == null ? refuse("No such match") : ok(match);
            case "android_bet_mpl":
            case "android_bet_hdp":
                double amount = d.getDouble("amount");
                if (amount > user.getDouble("balance")) {
                    return refuse("Not enough balance");
                }
                user.put("balance", user.getDouble("balance") - amount);
                JSONObject bet = new JSONObject().put("slip", bets.size() + 1).put("user_id", user.get("id"))
                        .put("date", LocalDate.now().toString()).put("amount", amount);
                if (api.equals("android_bet_hdp")) {
                    JSONObject b = d.getJSONArray("bet_list").getJSONObject(0);
                    bet.put("hometeam", b.get("eng_home_team")).put("awaytam", b.get("eng_away_team"))
                            .put("hometeam_myan", b.get("myan_home_team")).put("awayteam_myan", b.get("myan_away_team"))
                            .put("hometeam_id", b.get("home_team_id")).put("bet_team_id", b.get("bet_team_id"))
                            .put("is_home_up", b.getBoolean("is_home_up") ? 1 : 0).put("odd", b.get("odd"))
                            .put("odd_unit", b.get("odd_unit")).put("homegoal", 0).put("awaygoal", 0).put("balance", 0)
                            .put("betResult", "running").put("win_lose_percent", 0);
                } else {
                    bet.put("bet_list", d.getJSONArray("bet_list"));
                }
                bets.add(bet);
                return ok(new JSONObject().put("slip", bet.get("slip")).put("balance", user.get("balance")));
            case "bet_history": // the user's handicap bets of a date
            case "bet_user_report": // the user's bets of both kinds between two dates
                JSONArray found = new JSONArray();
                double total = 0;
                for (JSONObject row : bets) {
                    String date = row.getString("date");
                    boolean wanted = api.equals("bet_history") ? !row.has("bet_list") && date.equals(p.get("date"))
                            : date.compareTo(p.get("from_date")) >= 0 && date.compareTo(p.get("to_date")) <= 0;
                    if (wanted && row.get("user_id").equals(user.get("id"))) {
                        found.put(row);
                        total += row.getDouble("amount");
                    }
                }
                return ok(new JSONObject().put("data", found).put("bet_count", found.length()).put("total_amount", total));
            case "android_multiply_prize":
                return ok(new JSONObject().put("data", data.getJSONArray("multiply_prize")));
            case "topup_code":
                Object value = data.getJSONObject("topup_codes").remove(p.get("code"));
                if (value == null) {
                    return refuse("Unknown or used code");
                }
                user.put("balance", user.getDouble("balance") + ((Number) value).doubleValue());
                return ok(new JSONObject().put("balance", user.get("balance")));
            case "cash_transaction":
                JSONObject request = new JSONObject(p).put("id", cashRequests.size() + 1).put("state", "pending");
                cashRequests.add(request);
                return ok(request);
            default:
                return refuse("Unknown api " + api);
        }
    }

    private JSONArray select(String key, String value) throws Exception {
        JSONArray rows = data.getJSONArray("matches");
        JSONArray selected = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).get(key).toString().equals(value)) {
                selected.put(rows.getJSONObject(i));
            }
        }
        return selected;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], "UTF-8"), URLDecoder.decode(parts.length > 1 ? parts[1] : "", "UTF-8"));
        }
        return params;
    }

    private static JSONObject ok(JSONObject fields) throws Exception {
        return new JSONObject(fields.toString()).put("success", 1);
    }

    private static JSONObject refuse(String message) {
        return new JSONObject(Map.of("success", 0, "message", message));
    }
}
