/*
 * Calls each UserAction method against a fresh BetServer and checks a field of the reply that the
 * server's in-memory state decides. setUp registers one user, who gets id 1 and a random six-digit
 * password, and gives that user a balance to bet with. tearDown stops the server, so the next test
 * starts on a new port with empty lists. bet builds the Match that the bet calls take, and
 * StartTest reuses it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fentetia.bitstech.activity.UserAction;
import fentetia.bitstech.model.Match;

// Each call of UserAction against the stub server
@RunWith(RobolectricTestRunner.class)
public class UserActionTest {
    /**
     * Today in the JVM's time zone, the same date BetServer stamps on bets.
     */
    private static final String TODAY = LocalDate.now().toString();
    private BetServer server;
    private UserAction userAction;
    private JSONObject user;

    @Before
    public void setUp() throws Exception {
        server = new BetServer();
        userAction = new UserAction();
        // register expects the name back whole, so the & in it must survive the form encoding.
        user = userAction.registerUserToServer("Aung Ko & Co", "09123", "ak@mail.com", "Yangon", "35", "16.8,96.1", "g1");
        // Each test starts from the balance this code gives: handicapBet's 3500 after a 1500 stake
        // implies 5000.
        userAction.topUp(1, "111122223333");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // the user's bet on the match at index of the day's list, as the match screens would hand it on
    static Match bet(UserAction userAction, int index, String betType, boolean home, int amount) throws Exception {
        // The matches of that one date from data.json. matchesOfADate expects two of them, so
        // index must be 0 or 1.
        JSONObject match = userAction.getMatchByDate("2026-12-20").getJSONArray("data").getJSONObject(index);
        String side = home ? "hometeam" : "awayteam";
        // Copies the chosen side's id and English name, e.g. home uses hometeam_id and
        // hometeam_eng_name.
        match.put("betType", betType).put("bet_team_id", match.getInt(side + "_id"))
                .put("betteam", match.getString(side + "_eng_name")).put("amount", amount);
        // Gson fills the Match fields from the keys they share with the JSON and skips the other
        // keys.
        return new Gson().fromJson(match.toString(), Match.class);
    }

    @Test
    public void register() throws Exception {
        assertEquals("Aung Ko & Co", user.getString("name"));
        assertEquals(1, user.getInt("id"));
    }

    @Test
    public void login() throws Exception {
        // Logs in by phone with the random password the server made at register.
        assertEquals("Yangon", userAction.doLogin("09123", user.getString("password")).getString("address"));
        // query holds the last request's raw query, which is null when the URL had no '?', as with
        // a form POST from makeHttpRequest.
        assertNull(server.query);
    }

    @Test
    public void changePassword() throws Exception {
        assertEquals(1, userAction.changePassword(1, user.getString("password"), "n3w").getInt("success"));
        assertNull(server.query);
        // BetServer also accepts the name as login; the new password must now work.
        assertEquals(1, userAction.doLogin("Aung Ko & Co", "n3w").getInt("success"));
    }

    @Test
    public void updateProfile() throws Exception {
        // Every profile field is replaced, so the phone and password are the new ones afterwards.
        userAction.updateUserProfile("1", "Ko Ko", "pw2", "kk@mail.com", "Mandalay", "09456");
        assertEquals("Mandalay", userAction.doLogin("09456", "pw2").getString("address"));
    }

    @Test
    public void matchesOfADate() throws Exception {
        assertEquals(2, userAction.getMatchByDate("2026-12-20").getJSONArray("data").length());
    }

    @Test
    public void matchOdds() throws Exception {
        // The match with sid 2 is expected to carry body_odd_unit -30.
        assertEquals(-30, userAction.handiSendToServer(2).getInt("body_odd_unit"));
    }

    @Test
    public void mixParlayBet() throws Exception {
        // A 1000 stake taken from the 5000 balance leaves 4000.
        assertEquals(4000, userAction.mixBetToServer(1, "1000", Arrays.asList(bet(userAction, 0, "body", true, 0),
                bet(userAction, 1, "goal", false, 0))).getInt("balance"));
    }

    @Test
    public void handicapBet() throws Exception {
        assertEquals(3500, userAction.handiBetToServer(1, "1500", bet(userAction, 0, "body", true, 1500)).getInt("balance"));
    }

    @Test
    public void betHistoryShowsTheHandicapBet() throws Exception {
        // The away side of match 0 is expected to be recorded with team id 12 and odd unit -20.
        userAction.handiBetToServer(1, "1500", bet(userAction, 0, "goal", false, 1500));
        JSONObject bet = userAction.getBetHistory(TODAY, 1).getJSONArray("data").getJSONObject(0);
        assertEquals(12, bet.getInt("bet_team_id"));
        assertEquals(-20, bet.getInt("odd_unit"));
    }

    @Test
    public void userReport() throws Exception {
        userAction.handiBetToServer(1, "1500", bet(userAction, 0, "body", true, 1500));
        userAction.mixBetToServer(1, "1000", Arrays.asList(bet(userAction, 0, "body", true, 0)));
        // The report counts both kinds, 1500 + 1000 = 2500 in two bets, whereas bet_history lists
        // only the handicap bet.
        JSONObject report = userAction.getUserReport(1, TODAY, TODAY);
        assertEquals(2, report.getInt("bet_count"));
        assertEquals(2500, report.getInt("total_amount"));
    }

    @Test
    public void prizeMultipliers() throws Exception {
        assertEquals("2.5", userAction.getMultiplyValuesApi().getJSONArray("data").getJSONObject(0).getString("mul_value"));
    }

    @Test
    public void topUp() throws Exception {
        // setUp's code gave 5000, and this code adds 10000 to reach 15000. BetServer removes a
        // code once it is used, so each code works only once.
        assertEquals(15000, userAction.topUp(1, "444455556666").getInt("balance"));
    }

    @Test
    public void cashTransfer() throws Exception {
        // BetServer only records cash transfers and requests as pending, and its reply echoes the
        // fields sent.
        assertEquals("deposit", userAction.transferCash("1", "2000", "deposit").getString("type"));
    }

    @Test
    public void cashRequest() throws Exception {
        assertEquals("withdraw", userAction.cashReqApi(1, "withdraw", 3000).getString("request_type"));
    }

    @Test
    public void noReplyWhenNoServerAnswers() {
        // With the server stopped the connection fails, and the test expects that failure to reach
        // doLogin's caller as null.
        server.stop();
        assertNull(userAction.doLogin("09123", "any"));
    }
}
