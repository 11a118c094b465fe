/*
 * Shows one row per bet history entry in a RecyclerView, filled from the list given to the
 * constructor with teams, bet choice, odds, score, result and payout text. onCreateViewHolder
 * inflates a row, and its CartViewHolder looks up the text views once. onBindViewHolder then fills
 * them for a position, choosing team names by Utility.lang and colors by the is_home_up flag and
 * the bet result. The list is held by reference, so its current size sets the row count.
 */
package fentetia.bitstech.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import fentetia.bitstech.R;
import fentetia.bitstech.model.Bet_History_Detail;
import fentetia.bitstech.utility.Utility;

public class AdapterForHandiBet extends RecyclerView.Adapter<AdapterForHandiBet.CartViewHolder> {

    List<Bet_History_Detail> hdpHistoryList;
    /**
     * context supplies colors, and activity supplies the string resources for over and under.
     */
    Context context;
    Activity activity;

    public AdapterForHandiBet(Context context, List<Bet_History_Detail> hdpHistoryList, Activity activity) {
        this.activity = activity;
        this.context = context;
        this.hdpHistoryList = hdpHistoryList;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hdp_list, parent, false);

        return new CartViewHolder(view);
    }

    /**
     * The "#0.00" pattern always gives two decimals and at least one integer digit: 0.5 becomes
     * "0.50" and 1234.567 becomes "1234.57".
     */
    public String formatDoubleValue(Double str) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(str);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {

        try {
            Bet_History_Detail bet_history_detail = hdpHistoryList.get(position);
            // A lang of "0" selects the plain team name getters; any other value selects the _myan
            // ones.
            if (Utility.lang.equals("0")) {
                holder.tv_home_team.setText("" + bet_history_detail.getHometeam());
                holder.tv_away_team.setText("" + bet_history_detail.getAwaytam());
            } else {
                holder.tv_home_team.setText("" + bet_history_detail.getHometeam_myan());
                holder.tv_away_team.setText("" + bet_history_detail.getAwayteam_myan());

            }

            // bet team id 0 means over, -1 means under, otherwise it is a team id
            if (bet_history_detail.getBet_team_id() == 0) {
                holder.betTeam.setText("" + activity.getString(R.string.over));
            } else if (bet_history_detail.getBet_team_id() == -1) {
                holder.betTeam.setText("" + activity.getString(R.string.under));
            } else {
                // A positive id that matches the home team id shows the home name. Any other id,
                // even one matching neither team, shows the away name.
                if (Utility.lang.equals("0")) {
                    if (bet_history_detail.getBet_team_id() == bet_history_detail.getHometeam_id()) {
                        holder.betTeam.setText("" + bet_history_detail.getHometeam());
                    } else {
                        holder.betTeam.setText("" + bet_history_detail.getAwaytam());
                    }
                } else {
                    if (bet_history_detail.getBet_team_id() == bet_history_detail.getHometeam_id()) {
                        holder.betTeam.setText("" + bet_history_detail.getHometeam_myan());
                    } else {
                        holder.betTeam.setText("" + bet_history_detail.getAwayteam_myan());
                    }

                }
            }
            String odd = "";
            int ishomeup = bet_history_detail.getIs_home_up();
            int lodd = bet_history_detail.getOdd();
            int lodd_unit = bet_history_detail.getOdd_unit();
            int betteamid = bet_history_detail.getBet_team_id();
            // Only team bets get a side suffix. With bet team id 12 and is_home_up 1 the text is
            // the getOdd result followed by "H"; with is_home_up 0 it is followed by "A". Over and
            // under bets show the bare odds.
            if (betteamid > 0) {
                if (ishomeup == 1) {
                    odd = Utility.getOdd(lodd, lodd_unit) + "H";
                } else {
                    odd = Utility.getOdd(lodd, lodd_unit) + "A";
                }
            } else {
                odd = Utility.getOdd(lodd, lodd_unit);
            }
            // The is_home_up side is drawn red and the other side blue, whichever team was bet on.
            if (ishomeup == 1) {
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.red_light));
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.blue_bright));
            } else {
                holder.tv_home_team.setTextColor(context.getResources().getColor(R.color.blue_bright));
                holder.tv_away_team.setTextColor(context.getResources().getColor(R.color.red_light));
            }

            holder.slip.setText("Slip : " + bet_history_detail.getSlip());
            holder.goal.setText(bet_history_detail.getHomegoal() + " - " + bet_history_detail.getAwaygoal());
            holder.tvResult.setText("" + bet_history_detail.getBetResult());
            // A zero balance shows "Result = 0.00". Otherwise the stake and balance are added, so
            // amount 1000 and balance 800 give "Result = 1800.00".
            if (bet_history_detail.getBalance() == 0) {
                holder.amount.setText("Result = " + formatDoubleValue(bet_history_detail.getBalance()));
            } else {
                holder.amount.setText("Result = " + formatDoubleValue(bet_history_detail.getAmount() + bet_history_detail.getBalance()));
            }

            // Runs after the amount text is set, so a draw can replace it with the stake alone;
            // amount 1000 then shows "Result = 1000.00". The result must not be null, since a
            // switch on a null String throws.
            switch (bet_history_detail.getBetResult()) {
                case "win":
                    holder.tvResult.setTextColor(context.getResources().getColor(R.color.green_light));
                    break;
                case "lose":
                    holder.tvResult.setTextColor(context.getResources().getColor(R.color.red_light));
                    break;
                case "running":
                    holder.tvResult.setTextColor(context.getResources().getColor(R.color.blue_bright));
                    break;
                case "draw":
                    holder.amount.setText("Result = " + formatDoubleValue(Double.valueOf(bet_history_detail.getAmount())));
                    holder.tvResult.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark3));
                    break;
                default:
                    holder.tvResult.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark3));
                    break;
            }

            holder.odd.setText(odd);
            holder.winLose.setText(bet_history_detail.getWin_lose_percent() + " %");
            holder.tvBetUnit.setText("(" + bet_history_detail.getAmount() + " * 1)");
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return hdpHistoryList.size();
    }

    /**
     * Holds the row's text views, found once by initData from the constructor so that binding does
     * no lookups.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder {
        TextView slip, goal, odd, betTeam, amount;
        TextView tv_home_team, tv_away_team, tvResult;
        TextView winLose, tvBetUnit;

        public void initData(View view) {
            slip = view.findViewById(R.id.slip);
            goal = view.findViewById(R.id.goal);
            odd = view.findViewById(R.id.odd);
            betTeam = view.findViewById(R.id.betTeam);
            amount = view.findViewById(R.id.amount);
            winLose = view.findViewById(R.id.winLose);
            tv_home_team = view.findViewById(R.id.tv_home_team);
            tv_away_team = view.findViewById(R.id.tv_away_team);
            tvBetUnit = view.findViewById(R.id.tvBetUnit);
            tvResult = view.findViewById(R.id.tvResult);
        }

        public CartViewHolder(View itemView) {
            super(itemView);
            initData(itemView);
        }
    }
}
