/*
 * Drives the two list adapters inside a real RecyclerView under Robolectric and reads back what
 * the TextViews of each row show. The list is laid out at a fixed size so the rows are bound. The
 * bet rows are parsed with Gson from one JSON string, as MainActivity parses the server's data, so
 * the tests also check that the model field names match those keys. tearDown resets lang because
 * it is static and would otherwise carry the Myanmar setting into later tests.
 */
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fentetia.bitstech.R;
import fentetia.bitstech.adapter.AdapterForHandiBet;
import fentetia.bitstech.adapter.MultiplyValueLstAdapter;
import fentetia.bitstech.model.Bet_History_Detail;
import fentetia.bitstech.model.Multiply_value;
import fentetia.bitstech.utility.Utility;

// The two lists in a real RecyclerView
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * The team names, stake and home id shared by every bet. Gson's lenient parsing accepts the
     * single quotes, and the trailing comma joins this text to each bet's own fields.
     */
    private static final String TEAMS = "'hometeam': 'Yangon', 'awaytam': 'Shan', 'hometeam_myan': 'ရန်ကုန်', "
            + "'awayteam_myan': 'ရှမ်း', 'hometeam_id': 11, 'amount': 1000, ";
    // over and won, under and lost, the home team (up) still running, the away team (home up) drawn
    private static final String BETS = "[{" + TEAMS + "'slip': 1, 'bet_team_id': 0, 'is_home_up': 1, 'odd': 2, 'odd_unit': -20,"
            + " 'homegoal': 2, 'awaygoal': 1, 'balance': 900, 'betResult': 'win', 'win_lose_percent': 50},"
            + "{" + TEAMS + "'bet_team_id': -1, 'is_home_up': 0, 'odd': 1, 'odd_unit': 10, 'balance': -1000, 'betResult': 'lose'},"
            + "{" + TEAMS + "'bet_team_id': 11, 'is_home_up': 1, 'odd': 1, 'odd_unit': 50, 'balance': 0, 'betResult': 'running'},"
            + "{" + TEAMS + "'bet_team_id': 12, 'is_home_up': 0, 'odd': 0, 'odd_unit': -30, 'balance': 0, 'betResult': 'draw'}]";
    /**
     * setup() takes the Activity through create, start and resume, so its resources and colours
     * can be read.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        // Static and shared by all tests; myanmarTeamNames sets it to "1".
        Utility.lang = "0";
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Measuring and laying out by hand binds the rows without a window. The height is large so
        // that all rows are laid out, which the child counts check.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static TextView text(RecyclerView list, int row, int id) {
        // Gives null for a row that was not laid out, and then the lookup throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String shown(RecyclerView list, int row, int id) {
        return text(list, row, id).getText().toString();
    }

    private RecyclerView betHistory() {
        return show(new AdapterForHandiBet(activity, Arrays.asList(new Gson().fromJson(BETS, Bet_History_Detail[].class)), activity));
    }

    @Test
    public void prizeMultiplierList() {
        RecyclerView list = show(new MultiplyValueLstAdapter(Arrays.asList(new Gson().fromJson(
                "[{'win_count': 2, 'mul_value': '2.5'}, {'win_count': 3, 'mul_value': '5'}]", Multiply_value[].class)), activity));
        // Two rows given, two children laid out.
        assertEquals(2, list.getChildCount());
        assertEquals("3", shown(list, 1, R.id.tvWinCount));
        // The adapter is expected to show mul_value with an "x" after it.
        assertEquals("5x", shown(list, 1, R.id.tvMultiplyValue));
    }

    @Test
    public void handicapBetHistoryList() {
        RecyclerView list = betHistory();
        assertEquals(4, list.getChildCount());
        assertEquals("Slip : 1", shown(list, 0, R.id.slip));
        assertEquals("2 - 1", shown(list, 0, R.id.goal));
        // The stake of 1000 is expected to show as a unit times 1.
        assertEquals("(1000 * 1)", shown(list, 0, R.id.tvBetUnit));
        assertEquals("50 %", shown(list, 0, R.id.winLose));
    }

    @Test
    public void betTeamOddAndTheSideThatIsUp() {
        RecyclerView list = betHistory();
        // Each pair is the bet team text and the odd text. A bet_team_id of 0 reads Over and -1
        // reads Under, with only Utility.getOdd's text for the odd. A team id shows that team's
        // name, and an H or A follows the odd, e.g. odd 1 and unit 50 give 1+50H in row 2.
        String[][] expected = {{"Over", "2-20"}, {"Under", "1+10"}, {"Yangon", "1+50H"}, {"Shan", "0-30A"}};
        for (int row = 0; row < expected.length; row++) {
            assertEquals(expected[row][0], shown(list, row, R.id.betTeam));
            assertEquals(expected[row][1], shown(list, row, R.id.odd));
        }
        // red_light is expected on the home name in row 2 (is_home_up 1) and on the away name in
        // row 3 (is_home_up 0).
        assertEquals(activity.getColor(R.color.red_light), text(list, 2, R.id.tv_home_team).getCurrentTextColor());
        assertEquals(activity.getColor(R.color.red_light), text(list, 3, R.id.tv_away_team).getCurrentTextColor());
    }

    @Test
    public void resultColourAndLine() {
        RecyclerView list = betHistory();
        int[] colours = {R.color.green_light, R.color.red_light, R.color.blue_bright, R.color.colorPrimaryDark3};
        // Row 0 won 900 on a stake of 1000, so it shows 1000 + 900 = 1900.00. The lost and running
        // rows show 0.00, and the drawn row shows its stake of 1000.00. Every result has two
        // decimals.
        String[] results = {"Result = 1900.00", "Result = 0.00", "Result = 0.00", "Result = 1000.00"};
        for (int row = 0; row < colours.length; row++) {
            assertEquals(activity.getColor(colours[row]), text(list, row, R.id.tvResult).getCurrentTextColor());
            assertEquals(results[row], shown(list, row, R.id.amount));
        }
    }

    @Test
    public void myanmarTeamNames() {
        // Any lang other than "0" switches to the Myanmar names, and tearDown restores it.
        Utility.lang = "1";
        RecyclerView list = betHistory();
        assertEquals("ရန်ကုန်", shown(list, 0, R.id.tv_home_team));
        // Row 3 bets on id 12, not the home id 11, so the away team's Myanmar name shows.
        assertEquals("ရှမ်း", shown(list, 3, R.id.betTeam));
    }

    @Test
    public void oddWithTheSignOfItsUnit() {
        // The sign comes from the unit. A negative unit brings its own minus, and zero or a
        // positive unit gets a plus, so odd 2 with unit 0 gives 2+0.
        assertEquals("1+50", Utility.getOdd(1, 50));
        assertEquals("0-20", Utility.getOdd(0, -20));
        assertEquals("2+0", Utility.getOdd(2, 0));
    }
}
