/*
 * Sends debug-level logcat messages under one shared tag, but only while the static enabled flag
 * is true.
 */
package quotes.motivational.status.professionalstatus.Utils;

import android.util.Log;

public class DebugLog {

    public static String tag = "Quotes: ";
    public static boolean enabled = true;

    public static void log(String message) {
        if (enabled)

            Log.d(tag, message);
    }


}
