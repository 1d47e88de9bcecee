/*
 * Static helpers for the rest of the service. They percent-encode URLs, convert between query
 * strings and Bundles, and turn the time strings of several services into epoch milliseconds. Most
 * of the date parsers fall back to the current time when parsing fails. Some state is process-wide
 * and static: the debug-log flag (stored in preferences, loaded only by initDebugKey), theme
 * values computed lazily once, an account count that each check method overwrites, and a persisted
 * throttle flag that schedules a follow-up broadcast alarm. The last two methods decide whether a
 * binder caller may read restricted data, using package flags and a certificate comparison.
 */
package com.sec.android.app.sns3.svc.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Bundle;
import android.util.TypedValue;
import android.util.secutil.Log;
import android.view.ContextThemeWrapper;

import com.sec.android.app.sns3.SnsApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnsUtil {

    private static String TAG = "SnsUtil";

    /**
     * In-memory copy of the debug preference. It stays false until initDebugKey or setDebugKey
     * runs in this process.
     */
    private static boolean mbIsLoggable = false;

    /**
     * Used both as the SharedPreferences file name and as the boolean key inside it.
     */
    private static final String DEBUG_KEY = "debug_key";

    /**
     * Hex text of a signing certificate in the form produced by Signature.toCharsString().
     * checkSignatureOrSystem compares it by exact string equality.
     */
    private static final String PLATFORM_KEY_SIGNATURE = "308204d4308203bca003020102020900d20995a79c0daad6300d06092a864886f70d01010505003081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d301e170d3131303632323132323531325a170d3338313130373132323531325a3081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d30820120300d06092a864886f70d01010105000382010d00308201080282010100c986384a3e1f2fb206670e78ef232215c0d26f45a22728db99a44da11c35ac33a71fe071c4a2d6825a9b4c88b333ed96f3c5e6c666d60f3ee94c490885abcf8dc660f707aabc77ead3e2d0d8aee8108c15cd260f2e85042c28d2f292daa3c6da0c7bf2391db7841aade8fdf0c9d0defcf77124e6d2de0a9e0d2da746c3670e4ffcdc85b701bb4744861b96ff7311da3603c5a10336e55ffa34b4353eedc85f51015e1518c67e309e39f87639ff178107f109cd18411a6077f26964b6e63f8a70b9619db04306a323c1a1d23af867e19f14f570ffe573d0e3a0c2b30632aaec3173380994be1e341e3a90bd2e4b615481f46db39ea83816448ec35feb1735c1f3020103a382010b30820107301d0603551d0e04160414932c3af70b627a0c7610b5a0e7427d6cfaea3f1e3081d70603551d230481cf3081cc8014932c3af70b627a0c7610b5a0e7427d6cfaea3f1ea181a8a481a53081a2310b3009060355040613024b52311430120603550408130b536f757468204b6f726561311330110603550407130a5375776f6e2043697479311c301a060355040a131353616d73756e6720436f72706f726174696f6e310c300a060355040b1303444d43311530130603550403130c53616d73756e6720436572743125302306092a864886f70d0109011616616e64726f69642e6f734073616d73756e672e636f6d820900d20995a79c0daad6300c0603551d13040530030101ff300d06092a864886f70d01010505000382010100329601fe40e036a4a86cc5d49dd8c1b5415998e72637538b0d430369ac51530f63aace8c019a1a66616a2f1bb2c5fabd6f313261f380e3471623f053d9e3c53f5fd6d1965d7b000e4dc244c1b27e2fe9a323ff077f52c4675e86247aa801187137e30c9bbf01c567a4299db4bf0b25b7d7107a7b81ee102f72ff47950164e26752e114c42f8b9d2a42e7308897ec640ea1924ed13abbe9d120912b62f4926493a86db94c0b46f44c6161d58c2f648164890c512dfb28d42c855bf470dbee2dab6960cad04e81f71525ded46cdd0f359f99c460db9f007d96ce83b4b218ac2d82c48f12608d469733f05a3375594669ccbf8a495544d6c5701e9369c08c810158";

    /**
     * Percent-encodes with UTF-8 via URLEncoder and returns null if that throws.
     */
    public static String encodeUrl(String param) {
        String reponse = null;
        try {
            // URLEncoder turns a space into '+', so each '+' it emits becomes %20. A literal '+'
            // in the input was already encoded as %2B, so this replace does not touch it.
            reponse = URLEncoder.encode(param, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reponse;
    }

    /**
     * Keeps the RFC 3986 unreserved characters (letters, digits, - . _ ~) and percent-encodes
     * everything else as UTF-8 bytes. For example, "a b" gives "a%20b" and "é" gives "%C3%A9". A
     * null input throws NullPointerException explicitly.
     */
    public static String encodeUrlEx(String Url) {
        if (Url == null) {
            throw new NullPointerException();
        }
        StringBuilder strBuf = null;
        try {
            strBuf = new StringBuilder(Url.length() + 16);

            // Start index of the current run of characters that need encoding, or -1 when no run
            // is open. Whole runs are encoded together so that a surrogate pair reaches getBytes
            // as one unit and yields a single 4-byte UTF-8 sequence.
            int startPos = -1;
            int len = Url.length();
            for (int i = 0; i < len; i++) {
                char chr = Url.charAt(i);
                if (chr >= 'a' && chr <= 'z' || chr >= 'A' && chr <= 'Z'
                        || chr >= '0' && chr <= '9' || "-._~".indexOf(chr) > -1) {
                    // An unreserved character ends any open run, so the run is flushed before this
                    // character is appended. This keeps the output in input order.
                    if (startPos >= 0) {
                        convert(Url.substring(startPos, i), strBuf);
                        startPos = -1;
                    }
                    if (chr != ' ') {
                        strBuf.append(chr);
                    } else {
                        strBuf.append("%20");
                    }
                } else {
                    if (startPos < 0) {
                        startPos = i;
                    }
                }
            }
            // A run that reaches the end of the string is never flushed inside the loop, so it is
            // encoded here.
            if (startPos >= 0) {
                convert(Url.substring(startPos, Url.length()), strBuf);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return strBuf.toString();
    }

    /**
     * Appends each UTF-8 byte of str to strBuf as %XX with uppercase hex digits.
     */
    private static void convert(String str, StringBuilder strBuf) throws UnsupportedEncodingException {
        final String ENC = "0123456789ABCDEF";
    
        byte[] bytes = str.getBytes("UTF-8");
        for (int j = 0; j < bytes.length; j++) {
            strBuf.append('%');
            // The mask keeps only the high nibble, so sign extension of a negative byte never
            // reaches the shift. For byte 0xC3 (-61), & 0xF0 gives 0xC0, and >> 4 gives 12, which
            // is 'C'.
            strBuf.append(ENC.charAt((bytes[j] & 0xF0) >> 4));
            strBuf.append(ENC.charAt(bytes[j] & 0x0F));
        }
    }

    /**
     * Whole seconds since the epoch, truncated, as a decimal string.
     */
    public static String generateTimestamp() {
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    /**
     * A single SecureRandom instance is shared by all nonce calls.
     */
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Any 64-bit value, so the result can begin with '-'.
     */
    public static String generateNonce() {
        return Long.toString(NONCE_RANDOM.nextLong());
    }

    /**
     * Splits on '&' and then on '='. A pair without '=' is skipped, and only the text between the
     * first and second '=' becomes the value. Both sides are URL-decoded, and a repeated key keeps
     * its last value. A null input gives an empty Bundle.
     */
    public static Bundle decodeUrl2Bundle(String s) {
        Bundle bundle = new Bundle();
        if (s != null) {
            String array[] = s.split("&");
            for (String parameter : array) {
                String v[] = parameter.split("=");
                if (v.length >= 2) {
                    bundle.putString(URLDecoder.decode(v[0]), URLDecoder.decode(v[1]));
                }
            }
        }
        return bundle;
    }

    /**
     * Splits a URL into a Bundle. Raw query and fragment pairs are stored undecoded. The path word
     * at dot/slash segment index 5 becomes TYPE, the path part just before ".php" is stored under
     * ".php", and ID is copied from the parameter that belongs to TYPE.
     */
    public static Bundle notiUrl2Bundle(String url) {

        Bundle bundle = new Bundle();
        if (url != null) {
            // '?', '&' and '#' all act as separators, so query and fragment pairs are treated
            // alike. Any piece that contains more than one '=' is dropped.
            String array[] = url.split("[?&#]");
            String uris[] = url.split("[/\\.]");

            for (String parameter : array) {
                String v[] = parameter.split("=");
                if (v.length == 0) {
                } else if (v.length == 1) {
                    String name[] = v[0].split("[/\\.]");
                    if (name.length > 5) {
                        bundle.putString("TYPE", v[0].split("[/\\.]")[5]);
                    }
                } else if (v.length == 2) {
                    bundle.putString(v[0], v[1]);
                }
            }

            // The text before the first ".php" is split on '/', and its last piece is stored. For
            // .../photo.php?pid=1 that piece is "photo".
            String urlParts[] = url.split("\\.php");
            if (urlParts.length > 0) {
                String pathParts[] = urlParts[0].split("/");
                bundle.putString(".php", pathParts[pathParts.length - 1]);
            }

            // Each TYPE reads its ID from its own parameter. A TYPE with no matching branch gets
            // no ID.
            String type = bundle.getString("TYPE");
            if ("photo".equals(type)) {
                bundle.putString("ID", bundle.getString("pid"));
            } else if ("profile".equals(type)) {
                bundle.putString("ID", bundle.getString("id"));
            } else if ("permalink".equals(type)) {
                bundle.putString("ID", bundle.getString("id"));
            } else if ("group".equals(type)) {
                bundle.putString("ID", bundle.getString("gid"));
            } else if ("event".equals(type)) {
                bundle.putString("ID", bundle.getString("eid"));
            } else if ("album".equals(type)) {
                bundle.putString("ID", bundle.getString("aid"));
            } else if ("note".equals(type)) {
                bundle.putString("ID", bundle.getString("note_id"));
            } else if ("notes".equals(type)) {
                // The "notes" form carries no note_id parameter, so the id is taken from the URL's
                // last dot/slash segment. Trailing empty segments have already been removed by
                // split.
                bundle.putString("TYPE", "note");
                bundle.putString("note_id", uris[uris.length - 1]);
                bundle.putString("ID", bundle.getString("note_id"));
            } else if ("video".equals(type)) {
                bundle.putString("ID", bundle.getString("v"));
            } else if ("l".equals(type)) {
                bundle.putString("TYPE", "link");
                bundle.putString("ID", bundle.getString("u"));
            }
        }

        return bundle;
    }

    /**
     * Parses an ISO-like time with a numeric offset such as +0000, using the default locale. On
     * any parse failure it returns the current time.
     */
    public static Long toTimestamp(String parsedTime) {
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        Date date = new Date();
        Long dateStamp = 0L;
        try {
            date = sdf_date.parse(parsedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateStamp = date.getTime();

        return dateStamp;
    }

    /**
     * Accepts MM/dd/yyyy, or MM/dd with the current year appended. It returns the epoch time at
     * which UTC shows midnight of that date.
     */
    public static Long toTimestampForBirthday(String parsedTime) {
        String regexMMDDYYYY = "(\\d{2})(\\/)(\\d{2})(\\/)(\\d{4})";
        String regexMMDD = "(\\d{2})(\\/)(\\d{2})";

        SimpleDateFormat sdf_date = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date();
        Long dateStamp = 0L;
        Calendar cal = Calendar.getInstance();

        if (parsedTime.matches(regexMMDDYYYY)) {

        } else if (parsedTime.matches(regexMMDD)) {
            // A birthday without a year is placed in the current local year.
            parsedTime = parsedTime + "/" + cal.get(Calendar.YEAR);
        } else {
            // After this log, parsing still runs; if it fails, the date stays at the current time.
            Log.secE(TAG, "toTimestampForBirthday is Fail. parsedTime is wrong");
        }

        try {
            date = sdf_date.parse(parsedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        cal.setTime(date);
        // Parsing used the local zone, so adding the zone and DST offsets moves local midnight
        // onto UTC midnight. At UTC+9, local midnight is 15:00 UTC the day before, and adding 9 h
        // gives 00:00 UTC.
        dateStamp = date.getTime()
                + (cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));

        return dateStamp;
    }

    /**
     * English locale so that day and month names parse the same whatever the device language is.
     * On failure it returns the current time.
     */
    public static Long toTimestampForTwitter(String parsedTime) {
        SimpleDateFormat sdf_date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy",
                Locale.ENGLISH);
        Date date = new Date();
        Long dateStamp = 0L;
        try {
            date = sdf_date.parse(parsedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateStamp = date.getTime();

        return dateStamp;
    }

    /**
     * Input is already epoch milliseconds. A non-numeric string yields the current time, and
     * building a Date from it leaves the value unchanged.
     */
    public static Long toTimestampForQzone(String longtypedTime) {

        Long time = System.currentTimeMillis();

        try {
            time = Long.parseLong(longtypedTime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        Date date = new Date(time);

        return date.getTime();

    }

    /**
     * Same pattern as toTimestampForTwitter, with Locale.US. On failure it returns the current
     * time.
     */
    public static Long toTimestampForSinaweibo(String parsedTime) {
        SimpleDateFormat sdf_date = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        Date date = new Date();
        Long dateStamp = 0L;
        try {
            date = sdf_date.parse(parsedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateStamp = date.getTime();

        return dateStamp;

    }

    /**
     * Converts epoch seconds to milliseconds. A non-numeric input throws NumberFormatException,
     * and a null input throws as well.
     */
    public static Long toTimestampMillies(String parsedTime) {

        return Long.parseLong(parsedTime) * 1000;

    }

    /**
     * Parsed in GMT, so the device time zone does not shift the result. On failure it returns the
     * current time.
     */
    public static Long toTimestampForGooglePlus(String parsedTime) {
        SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:SSS");
        sdf_date.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date();
        Long dateStamp = 0L;
        try {
            date = sdf_date.parse(parsedTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dateStamp = date.getTime();

        return dateStamp;
    }

    /**
     * Checks only the first character, so leading whitespace makes this return false.
     */
    public static boolean isJsonArray(String response) {
        return (response != null && (!response.isEmpty()) && (response.charAt(0) == '['));
    }

    /**
     * Joins key=value pairs with '&', encoding values through encodeUrlEx and leaving keys as they
     * are. Each value must be a String, because a null from getString reaches encodeUrlEx and
     * throws.
     */
    public static String bundle2QueryString(Bundle parameters) {
        if (parameters == null)
            return null;

        int cnt = 0;
        StringBuilder sb = new StringBuilder();
        if (!parameters.isEmpty()) {
            for (String key : parameters.keySet()) {
                sb.append(key + "=" + SnsUtil.encodeUrlEx(parameters.getString(key)));
                cnt++;
                // Compares against the size so that no '&' follows the last pair. An empty Bundle
                // yields "".
                if (cnt != parameters.size()) {
                    sb.append("&");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reads only the part after the first '?' and URL-decodes both keys and values. A key with no
     * '=' maps to "". For "p?a=1&b" the result is {a: "1", b: ""}. A null or empty input, or a URL
     * with no '?', gives an empty Bundle.
     */
    public static Bundle pagingUrl2Bundle(String in) {
        Bundle bundle = new Bundle();
        if (in == null || in.isEmpty()) {
        } else {
            // If the URL contains more than one '?', text after the second one is dropped.
            String array1[] = in.split("\\?");
            String array2[] = array1.length > 1 ? array1[1].split("&") : new String[0];

            for (String parameter : array2) {
                if (parameter != null && parameter.trim().length() > 0) {
                    String v[] = parameter.split("=");
                    bundle.putString(URLDecoder.decode(v[0]),
                            v.length > 1 ? URLDecoder.decode(v[1]) : "");
                }
            }
        }
        return bundle;
    }

    /**
     * Joins with the separator. A null array or separator gives null, and an empty array gives "".
     * For {"a","b"} with "," the result is "a,b".
     */
    public static String arrayToString(String[] a, String separator) {
        if ((a == null) || (separator == null))
            return null;

        StringBuilder result = new StringBuilder();
        if (a.length > 0) {
            result.append(a[0]);
            for (int i = 1; i < a.length; i++) {
                result.append(separator);
                result.append(a[i]);
            }
        }
        return result.toString();
    }

    /**
     * True for "", "[" and "[]". An empty JSON object "{}" counts as non-empty. The input must not
     * be null.
     */
    public static boolean isJsonEmpty(String response) {
        return (response.isEmpty() || (response.charAt(0) == '[' && response.length() <= 2));
    }

    /**
     * Persists the flag synchronously with commit() and updates the in-memory copy, so isLoggable
     * changes at once.
     */
    public static void setDebugKey(Context context, boolean isChecked) {
        SharedPreferences DebugKeyPref = context.getSharedPreferences(DEBUG_KEY,
                android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = DebugKeyPref.edit();
        edit.putBoolean(DEBUG_KEY, isChecked);
        edit.commit();
        mbIsLoggable = isChecked;
    }
    
    /**
     * Call early in the process; until then isLoggable reports false regardless of the stored
     * value.
     */
    public static void initDebugKey(Context context) {
        SharedPreferences DebugKeyPref = context.getSharedPreferences(DEBUG_KEY,
                android.content.Context.MODE_PRIVATE);
        mbIsLoggable = DebugKeyPref.getBoolean(DEBUG_KEY, false);
    }
    

    public static boolean isLoggable() {
        return mbIsLoggable;
    }

    /**
     * Preferences file that holds only the throttle flag read and written below.
     */
    private static String ACCOUNT_PREFERENCE_NAME = "LI_throttle";

    private static final String SNS_LINKEDIN_THROTTLE_STATUS = "sns_linkedIn_throttle_status";

    /**
     * Reads the stored flag from disk on each call. It is false if the flag was never stored.
     */
    public static boolean isLinkedInThrottleLimitReached() {
        boolean throttleLimitReached = false;
        SharedPreferences mSharedPref = SnsApplication.getInstance().getSharedPreferences(
                ACCOUNT_PREFERENCE_NAME, Context.MODE_PRIVATE);
        throttleLimitReached = mSharedPref.getBoolean(SNS_LINKEDIN_THROTTLE_STATUS, false);
        Log.secD("SNS", "Whether Throttle Limit Reached??? " + throttleLimitReached);
        return throttleLimitReached;
    }

    private static PendingIntent mPendingIntentForThrottle = null;

    /**
     * Stores the flag. When the flag reads back true, it schedules a one-shot broadcast alarm
     * about a day later. RTC does not wake the device, so the broadcast may arrive late.
     */
    public static void storeLinkedInThrottleStatus(boolean throttleLimitReached) {
        SharedPreferences mSharedPref = SnsApplication.getInstance().getSharedPreferences(
                ACCOUNT_PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = mSharedPref.edit();
        prefEditor.putBoolean(SNS_LINKEDIN_THROTTLE_STATUS, throttleLimitReached);
        prefEditor.commit();
        if (isLinkedInThrottleLimitReached()) {
            Log.secD("SNS", "Throttle limit reached. Setting alarm of 5PM(PT)");
            AlarmManager alarmManager = (AlarmManager) SnsApplication.getInstance()
                    .getSystemService(Context.ALARM_SERVICE);
            Log.secD("SNS", "Setting alarm now");
            Intent checkThrottleIntent = new Intent(
                    "com.sec.android.app.sns.profile.ACTION_LINKEDIN_CHECK_THROTTLE");
            // Request code 1 with FLAG_CANCEL_CURRENT cancels the previous PendingIntent, so an
            // earlier alarm from this method cannot fire. Only the newest one is pending.
            mPendingIntentForThrottle = PendingIntent.getBroadcast(
                    SnsApplication.getInstance(), 1, checkThrottleIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            long currentTime = System.currentTimeMillis();
            // One day is 86,400,000 ms, which fits in an int before widening.
            long nextTriggerAt = (1 * 24 * 60 * 60 * 1000);
            currentTime += nextTriggerAt;
            alarmManager.set(AlarmManager.RTC, currentTime, mPendingIntentForThrottle);
        } else {
            Log.secD("SNS", "Alarm is set no need to set again");
        }

    }

    /**
     * Handles three inputs: a date string (chosen by its length), the literal text "null" paired
     * with a start time, or raw epoch milliseconds. parsedTime must not be null.
     */
    public static Long toTimestamp(String parsedTime, String startTime) {
        String Date_format = "[0-9]{4}-[0-9]{2}-[0-9]{2}";
        int yyyyMMdd_format_len = 10;
        int yyyyMMddTHHmmss_format_len = 19;
        int yyyyMMddTHHmmssZ_format_len = 24;
        Pattern p = Pattern.compile(Date_format);
        Long timestamp = 0L;
        int endTime = 0;

        Log.secI(TAG, "toTimestamp: parsedTime = " + parsedTime + ", startTime = " + startTime);
        // find() matches a yyyy-MM-dd anywhere in the string, not only at its start.
        if (p.matcher(parsedTime).find()) {
            Log.secI(TAG, "toTimestamp: parsedTime is DATE Format");
            SimpleDateFormat sdf_date = null;

            // Format is chosen by exact length: 10 for yyyy-MM-dd, 19 with THH:mm:ss, and 24 with
            // a 5-character offset such as +0000. Any other length leaves sdf_date null, and the
            // current time is returned.
            if (parsedTime.length() == yyyyMMdd_format_len) {
                sdf_date = new SimpleDateFormat("yyyy-MM-dd");
            } else if (parsedTime.length() == yyyyMMddTHHmmssZ_format_len) {
                sdf_date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            } else if (parsedTime.length() == yyyyMMddTHHmmss_format_len) {
                sdf_date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            }

            Date date = new Date();
            if (sdf_date != null) {
                try {
                    date = sdf_date.parse(parsedTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            timestamp = date.getTime();
        } else if (parsedTime.equals("null") && startTime != null) {
            Log.secI(TAG, "toTimestamp: parsedTime is \"null\"");
            SimpleDateFormat sdf_date = null;

            if (startTime.length() == yyyyMMdd_format_len) {
                sdf_date = new SimpleDateFormat("yyyy-MM-dd");
                // 86,400 seconds = one day. For "null" with start "yyyy-MM-dd", the result is
                // local midnight of that date + 86,400,000 ms.
                endTime = 24 * 60 * 60;
            } else if (startTime.length() == yyyyMMddTHHmmssZ_format_len) {
                sdf_date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                endTime = 0;
            } else if (startTime.length() == yyyyMMddTHHmmss_format_len) {
                sdf_date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                endTime = 0;
            }

            Date date = new Date();
            if (sdf_date != null) {
                try {
                    date = sdf_date.parse(startTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            timestamp = date.getTime() + endTime * 1000;
        } else {
            // Anything else must be decimal epoch milliseconds, or NumberFormatException
            // propagates.
            timestamp = Long.parseLong(parsedTime);
        }
        Log.secI(TAG, "toTimestamp: timestamp return value = " + timestamp);
        return timestamp;
    }

    private static final int THEME_TW_DARK = 0;

    private static final int THEME_TW_LIGHT = 1;

    /**
     * -1 means not yet computed. Both fields are filled together by parseDeviceTheme and then kept
     * for the life of the process.
     */
    private static int mDeviceThemeStyle = -1;
    private static int mActionMenuTextColor = -1;

    /**
     * Computed once and cached; later theme changes are not picked up.
     */
    public static boolean isLightTheme(Context context) {
        if (mDeviceThemeStyle < 0) {
            parseDeviceTheme(context);
        }
        return (mDeviceThemeStyle == THEME_TW_LIGHT);
    }

    /**
     * Caches the masked color, which is never negative after masking, so -1 only ever means not
     * yet computed.
     */
    public static boolean isActionbarLightTheme(Context context) {
        if (mActionMenuTextColor < 0) {
            parseDeviceTheme(context);
        }
        // Compares the whole 24-bit RGB value as one number, so dark text (0x000000) gives true
        // and white text (0xffffff) gives false. The high red byte dominates the result.
        return (mActionMenuTextColor < 0x888888);
    }

    // Derives the device theme from the theme of the Settings app.
    private static void parseDeviceTheme(Context context) {
        try {
            final String theme_pkg = "com.android.settings";
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(theme_pkg, 0);
            Context pkgCxt = context.createPackageContext(theme_pkg, 0);
            Resources.Theme theme = new ContextThemeWrapper(pkgCxt, appInfo.theme).getTheme();
            TypedValue outValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.webViewStyle, outValue, true);
            // Only the light web-view styles count as light; every other resolved style is treated
            // as dark.
            switch (outValue.resourceId) {
                case android.R.style.Widget_Holo_Light_WebView:
                case android.R.style.Widget_DeviceDefault_Light_WebView:
                    mDeviceThemeStyle = THEME_TW_LIGHT;
                    break;
                default:
                    mDeviceThemeStyle = THEME_TW_DARK;
                    break;
            }
            Log.secD(TAG, String.format("webViewStyle = 0x%x, deviceThemeStyle = %d",
                    outValue.resourceId, mDeviceThemeStyle));
            theme.resolveAttribute(android.R.attr.actionMenuTextColor, outValue, true);
            // Masking drops alpha so that the value is a non-negative 24-bit RGB.
            mActionMenuTextColor = context.getResources().getColor(outValue.resourceId) & 0xffffff;
            Log.d(TAG, String.format("actionMenuTextColor = 0x%08x, %6x", outValue.resourceId, mActionMenuTextColor));
        }
        catch ( PackageManager.NameNotFoundException e) {
            Log.secE(TAG, String.format("%s not found", "com.android.settings"));
            // Fallback when the package is absent: dark theme with white text, so both theme
            // checks return false.
            mDeviceThemeStyle = THEME_TW_DARK;
            mActionMenuTextColor = 0xffffff;
        }
    }

    /**
     * Shared result of both check methods. Each one resets it to 0 and recounts its own account
     * types, so the last caller wins: 0 to 6 here, or 0 to 2 from checkAvailableSPChina.
     */
    public static int mAvailableSPCount = 0;

    /**
     * Counts the social network services that have at least one account.
     */
    public static void checkAvailableSP() {
        // Reset first, because each type below adds at most 1 however many accounts it has.
        mAvailableSPCount = 0;
        Account[] fb_accounts = AccountManager.get(SnsApplication.getInstance()).getAccountsByType(
                "com.sec.android.app.sns3.facebook");
        Account[] tw_accounts = AccountManager.get(SnsApplication.getInstance()).getAccountsByType(
                "com.sec.android.app.sns3.twitter");
        Account[] gp_accounts = AccountManager.get(SnsApplication.getInstance()).getAccountsByType(
                "com.sec.android.app.sns3.googleplus");
        Account[] fs_accounts = AccountManager.get(SnsApplication.getInstance()).getAccountsByType(
                "com.sec.android.app.sns3.foursquare");
        Account[] in_accounts = AccountManager.get(SnsApplication.getInstance()).getAccountsByType(
                "com.sec.android.app.sns3.instagram");
        Account[] li_accounts = AccountManager.get(SnsApplication.getInstance()).getAccountsByType(
                "com.sec.android.app.sns3.linkedin");

        if (fb_accounts.length > 0) {
            mAvailableSPCount += 1;
        }
        if (tw_accounts.length > 0) {
            mAvailableSPCount += 1;
        }
        if (gp_accounts.length > 0) {
            mAvailableSPCount += 1;
        }
        if (fs_accounts.length > 0) {
            mAvailableSPCount += 1;
        }
        if (in_accounts.length > 0) {
            mAvailableSPCount += 1;
        }
        if (li_accounts.length > 0) {
            mAvailableSPCount += 1;
        }

    }

    /**
     * Same counting as checkAvailableSP, over the two remaining account types. It overwrites the
     * same field.
     */
    public static void checkAvailableSPChina() {
        mAvailableSPCount = 0;
        Account[] qz_accounts = AccountManager.get(SnsApplication.getInstance()).getAccountsByType(
                "com.sec.android.app.sns3.qzone");
        Account[] sw_accounts = AccountManager.get(SnsApplication.getInstance()).getAccountsByType(
                "com.sec.android.app.sns3.sinaweibo");

        if (qz_accounts.length > 0) {
            mAvailableSPCount += 1;
        }
        if (sw_accounts.length > 0) {
            mAvailableSPCount += 1;
        }
    }

    /**
     * Finds the value bound to param in an SQL-style selection. It returns a quoted or bare
     * literal, or the selArgs entry whose position matches the '?' placeholder. For "name = ? AND
     * id = ?" with selArgs {"bob","7"} and param "id", it returns "7". It returns null if nothing
     * matches.
     */
    public static String parseQueryParam(String sel, String[] selArgs, String param) {
        String reponse = null;
        if (sel != null) {
            // Each match is one comparison such as "id = '42". The closing quote lies outside the
            // match, and the opening one is stripped below.
            Pattern pattern = Pattern.compile("[\\w_]+\\s*[=><][\\s']*[\\?\\w.@_-]+");
            Matcher matcher = pattern.matcher(sel);
            int SelArgsIndex = -1;
            int placeholderCount = 0;

            while (matcher.find()) {
                String frg_selection = matcher.group();
                // This is a substring test, so a column whose name contains param also matches.
                if (frg_selection.contains(param)) {
                    String[] args = frg_selection.split("\\s*=\\s*");
                    if (args.length == 2) {
                        // A bare "?" means the value is in selArgs, at the index equal to the
                        // number of placeholders seen before this fragment.
                        if ("?".equals(args[1])) {
                            SelArgsIndex = placeholderCount;
                        } else {
                            reponse = args[1].trim();
                            if (reponse.contains("'")) {
                                reponse = reponse.replaceAll("'", "");
                            }
                        }
                    }
                    // Stops at the first fragment that contains param, even when it uses < or >.
                    // That split yields no value, so null is returned.
                    break;
                } else if (frg_selection.matches("[\\w_]+\\s*[=><]\\s*\\?")) {
                    placeholderCount++;
                }
            }

            // selArgs is used only when no inline literal was found. The index must lie within
            // selArgs.
            if (reponse == null && selArgs != null && SelArgsIndex >= 0) {
                reponse = selArgs[SelArgsIndex];
            }
        }

        return reponse;
    }


    /**
     * Grants access if any package sharing the binder caller's uid is a system app or carries the
     * matching certificate. A null context is refused.
     */
    public static boolean hasAccessToRestrictedData(Context context) {
        // Outside an incoming binder call this returns this process's own uid.
        int uid = Binder.getCallingUid();
        if (context == null) {
            Log.secE(TAG, "context is null");
            return false;
        }
        String[] packageNames = context.getPackageManager().getPackagesForUid(uid);
        for (String packageName : packageNames) {
            if (checkSignatureOrSystem(context, packageName)) {
                return true;
            }
        }
        Log.secW(TAG, "Refuse unknown access");
        return false;
    }

    /**
     * True for system apps, including updated ones, or for a package with a certificate whose hex
     * text equals PLATFORM_KEY_SIGNATURE. An unknown package or a NullPointerException while
     * reading the package info gives false.
     */
    private static boolean checkSignatureOrSystem(Context context, String packageName) {
        PackageInfo pinfo;
        try {
            pinfo = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
            if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || (pinfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
                return true;
            }
            final Signature[] sigs = pinfo.signatures;
            // Any one matching certificate is enough; order does not matter.
            for (Signature sig : sigs) {
                if (PLATFORM_KEY_SIGNATURE.equals(sig.toCharsString())) return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            Log.secE(TAG, "can't find " + packageName);
            return false;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return false;
        }
    }

}
