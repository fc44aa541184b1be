/*
 * Keeps the sound on/off choice as one boolean in the private "Quotes" preference file, and reads
 * it as on until something stores false.
 */
package quotes.motivational.status.professionalstatus.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SoundPrefs {

    private static String prefsName = "Quotes";
    private static String soundKey = "is_sound_on";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPrefs(context).edit();
    }


    public static boolean isSoundOn(Context context) {
        return getPrefs(context).getBoolean(soundKey, true);
    }

    public static void setSoundOn(Context context, boolean is) {
        // apply writes to disk in the background, but a following isSoundOn already sees the new
        // value.
        getEditor(context).putBoolean(soundKey, is).apply();
    }
}
