/*
 * Lists multiply values in a RecyclerView, one row per Multiply_value, each showing a win count
 * and its multiplier with "x" appended, so a value of 3 shows "3x".
 */
package fentetia.bitstech.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import fentetia.bitstech.R;
import fentetia.bitstech.model.Multiply_value;

public class MultiplyValueLstAdapter extends RecyclerView.Adapter<MultiplyValueLstAdapter.MultiplyValueViewHolder>{

    private List<Multiply_value> multiply_values;
    private Context context;

    public MultiplyValueLstAdapter(List<Multiply_value> multiply_values, Context context) {
        this.multiply_values = multiply_values;
        this.context = context;
    }

    @Override
    public MultiplyValueLstAdapter.MultiplyValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.multiply_value_view, parent, false);
        return new MultiplyValueLstAdapter.MultiplyValueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MultiplyValueLstAdapter.MultiplyValueViewHolder holder, int position) {
       holder.bindData(multiply_values.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed to the constructor, which is held by reference.
        return multiply_values.size();
    }

    public class MultiplyValueViewHolder extends RecyclerView.ViewHolder {

        private TextView tvWinCount;
        private TextView tvMultiplyValue;

        public MultiplyValueViewHolder(View itemView) {
            super(itemView);
             tvWinCount = itemView.findViewById(R.id.tvWinCount);
             tvMultiplyValue = itemView.findViewById(R.id.tvMultiplyValue);
        }

        public void bindData(Multiply_value multiply_value){
            // Concatenating with "" selects the String overload of setText, since a bare int would
            // be read as a string resource id.
            tvWinCount.setText(""+multiply_value.getWin_count());
            tvMultiplyValue.setText(multiply_value.getMul_value() + "x");
        }
    }
}
