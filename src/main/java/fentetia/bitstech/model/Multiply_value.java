/*
 * One prize table row from Gson: a win count and its multiplier as text.
 */
package fentetia.bitstech.model;

public class Multiply_value {
    private int win_count;
    private String mul_value;

    public int getWin_count() {
        return win_count;
    }

    public String getMul_value() {
        return mul_value;
    }
}
