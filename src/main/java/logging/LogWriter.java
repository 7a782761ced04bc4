/*
 * Formats the message with String.format and writes it to the Android log at the given priority
 * under the given tag.
 */
package logging;

import android.util.Log;

public class LogWriter {
    public static void write(int level, String tag, String format, Object... args) {
        Log.println(level, tag, String.format(format, args));
    }
}
