// Stand-in for a string helper of the Android support library, which is not served.
package android.support.v4.media;

public class c_2 {
    public static String f(String text, int number) {
        return text + number;
    }
}
