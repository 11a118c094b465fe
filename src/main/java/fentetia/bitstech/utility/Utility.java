package fentetia.bitstech.utility;

public class Utility {
    // the server's host[:port]; the start and the tests point it at this machine
    public static String web_ip = "localhost";
    // "0" shows the teams' English names, else their Myanmar ones
    public static String lang = "0";

    public static String getOdd(int odd, int odd_unit) {
        return odd + (odd_unit < 0 ? "" : "+") + odd_unit;
    }
}
