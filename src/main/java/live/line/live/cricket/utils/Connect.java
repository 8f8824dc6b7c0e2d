package live.line.live.cricket.utils;

import android.content.Context;

/**
 * The score API's URLs. baseUrl points at the stand-in API of stubs/ on this machine (see
 * README.md); a test may point it at a server of its own.
 */
public class Connect {

    public static String baseUrl = "http://127.0.0.1:8000/";

    public static String getMiniComentry(Context context, String path) {
        return baseUrl + path;
    }

    public static String getComentry(Context context, String path) {
        return baseUrl + path;
    }

    /** The player look-up's prefix: the player's id follows. */
    public static String GetPlayer() {
        return baseUrl + "player/";
    }

    /** The player pictures' prefix: the player's id and ".jpg" follow. */
    public static String GetPlayerProfile() {
        return baseUrl + "images/";
    }
}
