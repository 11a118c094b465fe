/*
 * Runs MainActivity end to end against BetServer over HTTPS. The test registers user 1, tops up,
 * and places two handicap bets through UserAction. It then starts the activity with that user and
 * today's date and waits for the background thread to set the adapters. Last it binds every row
 * itself and compares the row texts with the expected lines.
 */
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import fentetia.bitstech.R;
import fentetia.bitstech.activity.MainActivity;
import fentetia.bitstech.activity.UserAction;

// The app's start against the stub server: a user who has placed two handicap bets today opens it and sees both lists
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void showsThePrizeTableAndTheDaysHandicapBets() throws Exception {
        // Constructing BetServer starts it and points Utility.web_ip at its port, so it must come
        // before any UserAction call.
        BetServer server = new BetServer();
        UserAction userAction = new UserAction();
        // The first user registered gets id 1, the id put in the Intent below.
        userAction.registerUserToServer("Aung Ko", "09123", "ak@mail.com", "Yangon", "35", "16.8,96.1", "g1");
        // The code's value comes from data.json, and it must cover both stakes, 5000 in all,
        // because BetServer refuses a bet above the balance.
        userAction.topUp(1, "444455556666");
        // Match 0 on the home side and match 1 on the away side; BetServer numbers them slips 1
        // and 2.
        userAction.handiBetToServer(1, "2000", UserActionTest.bet(userAction, 0, "body", true, 2000));
        userAction.handiBetToServer(1, "3000", UserActionTest.bet(userAction, 1, "goal", false, 3000));

        // LocalDate.now() matches the date BetServer stamps on each bet, so bet_history finds
        // both.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra("user_id", 1).putExtra("date", LocalDate.now().toString())).setup().get();
        RecyclerView prizes = activity.findViewById(R.id.rvMultiplyValue);
        RecyclerView bets = activity.findViewById(R.id.rvBetHistory);
        // Polls up to 200 times at 50 ms, about ten seconds. Idling the main looper runs the
        // posted task, which sets both adapters together, so waiting on one is enough.
        for (int wait = 0; bets.getAdapter() == null && wait < 200; wait++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Stopped before the asserts, so a failing assert still leaves the server stopped.
        server.stop();

        assertEquals("2 | 2.5x\n3 | 5x\n4 | 10x\n", print("Prize multipliers", prizes));
        assertEquals("Slip : 1 | Yangon United | Shan United | Yangon United | 1+50H | 0 - 0 | (2000 * 1) | Result = 0.00 |"
                + " 0 % | running\nSlip : 2 | Hantharwady United | Ayeyawady United | Ayeyawady United | 3+10A | 0 - 0 |"
                + " (3000 * 1) | Result = 0.00 | 0 % | running\n", print("Handicap bets", bets));
    }

    // prints and returns what each row shows (bound as when scrolled to), its texts in the row's order
    @SuppressWarnings("unchecked")
    private static String print(String title, RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int row = 0; row < adapter.getItemCount(); row++) {
            // A fresh holder for each row, view type 0, so every row is bound even if the
            // RecyclerView never laid it out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, row);
            ViewGroup item = (ViewGroup) holder.itemView;
            for (int i = 0; i < item.getChildCount(); i++) {
                // Casts every direct child of the row to TextView, so another kind of view there
                // would throw ClassCastException.
                rows.append(i > 0 ? " | " : "").append(((TextView) item.getChildAt(i)).getText());
            }
            rows.append("\n");
        }
        System.out.print(title + ":\n" + rows);
        return rows.toString();
    }
}
