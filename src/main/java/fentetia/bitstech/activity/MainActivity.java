/*
 * Builds a screen of two vertical lists, reads a user id and a date from the starting Intent, and
 * fetches the data for both lists on a background thread through UserAction. It then hands the
 * parsed rows to the adapters on the UI thread. toList turns each JSON reply into model objects
 * with Gson, and gives an empty list when a reply is missing or not marked a success.
 */
package fentetia.bitstech.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import fentetia.bitstech.R;
import fentetia.bitstech.adapter.AdapterForHandiBet;
import fentetia.bitstech.adapter.MultiplyValueLstAdapter;
import fentetia.bitstech.model.Bet_History_Detail;
import fentetia.bitstech.model.Multiply_value;

// Shows the prize multiplier table and the handicap bets of the user and date handed on in the Intent's extras
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView rvMultiplyValue = findViewById(R.id.rvMultiplyValue);
        RecyclerView rvBetHistory = findViewById(R.id.rvBetHistory);
        rvMultiplyValue.setLayoutManager(new LinearLayoutManager(this));
        rvBetHistory.setLayoutManager(new LinearLayoutManager(this));
        // A missing extra gives user id 0, which is passed on to the server unchanged.
        int userId = getIntent().getIntExtra("user_id", 0);
        String date = getIntent().getStringExtra("date");
        // Without a date extra the history is today's, in the device's time zone, as a four-digit
        // year and two-digit month and day. Locale.US keeps the digits ASCII.
        String day = date != null ? date : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        // Android forbids network calls on the main thread. The two requests run one after the
        // other, and both lists appear together only once both replies are in.
        new Thread(() -> {
            UserAction userAction = new UserAction();
            List<Multiply_value> multiplyValues = toList(userAction.getMultiplyValuesApi(), Multiply_value[].class);
            List<Bet_History_Detail> betHistory = toList(userAction.getBetHistory(day, userId), Bet_History_Detail[].class);
            // Views may only be touched on the UI thread, so the adapters are set there. day and
            // userId are effectively final, so the lambdas can capture them.
            runOnUiThread(() -> {
                rvMultiplyValue.setAdapter(new MultiplyValueLstAdapter(multiplyValues, this));
                rvBetHistory.setAdapter(new AdapterForHandiBet(this, betHistory, this));
            });
        }).start();
    }

    // the reply's "data" array as a list; empty where the server gave no reply or refused
    private static <T> List<T> toList(JSONObject reply, Class<T[]> type) {
        // optInt gives 0 when "success" is absent or not a number, so such a reply counts as a
        // refusal.
        if (reply == null || reply.optInt("success") != 1) {
            return new ArrayList<>();
        }
        // The ArrayList copy makes the result modifiable, unlike the fixed-size view that
        // Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(reply.optJSONArray("data").toString(), type)));
    }
}
