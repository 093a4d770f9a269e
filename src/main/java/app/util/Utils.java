/*
 * Static helpers: OkHttp requests built from URL strings, a lazily created shared Gson,
 * dp-to-pixel conversion, random ints, and fixed thumbnail sizes and regex patterns.
 */
package app.util;

import android.content.Context;
import android.util.TypedValue;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.Request;

import java.util.Random;
import java.util.regex.Pattern;

public class Utils {
    public static Gson gson;

    public static int imageWidth = 220;

    public static int imageHeight = 160;

    public static Request requestFromUrl(String url, Object tag) {
        Request.Builder builder = new Request.Builder();
        if (url == null) {
            throw new IllegalArgumentException("url == null");
        } else {
            if (url.regionMatches(true, 0, "ws:", 0, 3)) {
                url = "http:" + url.substring(3);
            } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
                url = "https:" + url.substring(4);
            }

            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("unexpected url: " + url);
            } else {
                builder.url(httpUrl);
                builder.tag(tag);
                return builder.build();
            }
        }
    }

    /**
     * Accepts whatever Double.parseDouble accepts, so "1e3", "NaN" and " 4 " all count as numeric.
     * null throws inside the try and yields false.
     */
    public static boolean isNumeric(String str) {
        boolean isNumeric = false;
        try {
            Double.parseDouble(str);
            isNumeric = true;
        } catch (Exception e) {
            // not a number
        }
        return isNumeric;
    }

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Scales by the display density: at a density of 2.0, 6 dp gives 12 px, rounded to the nearest
     * int.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /**
     * Returns 0 to range-1. range must be positive or nextInt throws, and a new Random is built on
     * each call.
     */
    public static int randomInt(int range) {
        Random random = new Random();
        return random.nextInt(range);
    }

    /**
     * Matches one character that is neither a word character nor a hyphen; WHITESPACE_PATTERN
     * matches one whitespace character.
     */
    public static final Pattern NON_SLUG_PATTERN = Pattern.compile("[^\\w-]");
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("[\\s]");
}
